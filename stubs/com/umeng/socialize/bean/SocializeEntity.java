/* Stand-in for Umeng social's SocializeEntity: the shared item a share result belongs to, named by its descriptor. */
package com.umeng.socialize.bean;

public class SocializeEntity {
    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
