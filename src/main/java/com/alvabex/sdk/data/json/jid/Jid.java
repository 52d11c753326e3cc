/*
 * Models an address of the form node@domain/resource, where any part may be null. parse fills a
 * new instance from a string, and toString rebuilds the full form after a length check. getBareJid
 * returns node@domain from a cache that setNode and setDomain clear.
 */
package com.alvabex.sdk.data.json.jid;

import java.util.StringTokenizer;

public class Jid {

    private String node;
    private String domain;

    private String resource;

    /**
     * Bare form built by getBareJid; null means it must be rebuilt.
     */
    private String cachedString;

    public Jid() {

    }

    public Jid(String domain) {
        this.domain = domain;
    }

    public Jid(String node, String domain) {
        this.node = node;
        this.domain = domain;
    }

    public Jid(String node, String domain, String resource) {
        this.node = node;
        this.domain = domain;
        this.resource = resource;
    }

    public String getNode() {
        return node;
    }

    public void setNode(String node) {
        this.node = node;
        this.cachedString = null;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
        this.cachedString = null;
    }

    public String getResource() {
        return resource;
    }

    /**
     * No cache reset is needed because cachedString holds only the node and domain.
     */
    public void setResource(String resource) {
        this.resource = resource;
    }

    private void parseInto(String string) {
        //node@domain/resource
        if (string.indexOf("@") != -1) {
            StringTokenizer st = new StringTokenizer(string, "@");
            if (st.countTokens() == 2) {
                node = st.nextToken();
                String rest = st.nextToken();
                if (rest.indexOf("/") == -1) {
                    domain = rest;
                } else {
                    StringTokenizer st2 = new StringTokenizer(rest, "/");
                    if (st2.countTokens() == 2) {
                        domain = st2.nextToken();
                        resource = st2.nextToken();
                    }
                }

            }
        } else if (string.indexOf(".") == -1) {
            this.node = string;
        } else {
            this.domain = string;
        }
    }

    public static Jid parse(String v) {
        Jid jid = new Jid();
        jid.parseInto(v);
        return jid;
    }

    /**
     * Throws IllegalArgumentException for any non-null part whose String.length exceeds 1023.
     */
    protected void validate(){
        if (node != null && node.length() > 1023) {
            throw new IllegalArgumentException("Node identifier of JID mustn't be more than 1023 bytes in length");
        }
        if (domain != null && domain.length() > 1023) {
            throw new IllegalArgumentException("Domain identifier of JID mustn't be more than 1023 bytes in length");
        }
        if (resource != null && resource.length() > 1023) {
            throw new IllegalArgumentException("Resource identifier of JID mustn't be more than 1023 bytes in length");
        }
    }

    @Override
    public String toString() {
        // The check runs first, so an oversized part makes toString throw, including during JSON
        // writing.
        validate();

        StringBuilder builder = new StringBuilder();
        if (node != null) {
            builder.append(node);
        }
        if (domain != null) {
            // '@' is written only when both node and domain exist: no node, domain 'd' and
            // resource 'r' gives 'd/r'.
            if (node != null) {
                builder.append("@");
            }
            builder.append(domain);
        }
        if (resource != null) {
            builder.append("/").append(resource);
        }
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // A plain sum of the part hashes, so swapping node and domain keeps the same hash.
        int h = 0;
        if (domain != null) h = domain.hashCode();
        if (node != null) h += node.hashCode();
        if (resource != null) h += resource.hashCode();
        return h;
    }

    /**
     * Leaves out the resource: node 'a' and domain 'b' give 'a@b'. With no node it returns the
     * domain alone, or null if that is null too.
     */
    public String getBareJid() {
        if (this.cachedString == null) {
            if (this.node == null) {
                this.cachedString = this.domain;
            } else {
                this.cachedString = node + (domain != null ? "@" + domain : "");
            }
        }
        return this.cachedString;
    }
}
