/*
 * Holds a block-upload response mapped by fastjson. nextBlockIndex and uploadedSize share a cursor
 * that only moves forward.
 */
package com.alvabex.sdk.upload;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 分块上传接口的响应
 */
public class RootNode {

    /** 后续请求的签名密钥 */
    @JSONField(name = "token_secret")
    public String uploadId;

    @JSONField(name = "save_token")
    public String saveToken;

    /** 为空时表示上传已完成 */
    @JSONField(name = "upload_url")
    public String uploadUrl;

    @JSONField(name = "complete_token")
    public String completeToken;

    /** 各块的上传状态, 1为已上传 */
    public int[] status;

    private int cursor;

    /**
     * 下一个待上传的块, 全部发出后返回-1
     */
    public int nextBlockIndex() {
        while (status != null && cursor < status.length) {
            // Each call resumes at the cursor and skips nonzero entries: for [1,0,1,0], successive
            // calls return 1, 3, then -1.
            if (status[cursor++] == 0) {
                return cursor - 1;
            }
        }
        return -1;
    }

    /**
     * 已发出的块的字节数
     */
    public long uploadedSize() {
        // Counts every block the cursor has passed, including skipped ones, at 524288 bytes each:
        // cursor 2 gives 1048576.
        return (long) cursor * 524288;
    }
}
