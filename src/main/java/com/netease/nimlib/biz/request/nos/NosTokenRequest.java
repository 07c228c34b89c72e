/*
 * Asks the server for tokenCount upload tokens and hands whatever arrives to NosUploadManager.
 * writeBody stores the count in body and then lets the base class write the body; onResponse turns
 * each reply entry into an UploadToken.
 */
package com.netease.nimlib.biz.request.nos;

import com.netease.nimlib.protocol.buffer.ByteWriter;
import com.netease.nimlib.protocol.property.SparseProperties;
import com.netease.nimlib.protocol.request.EntryListRequest;
import com.netease.nimlib.service.protocol.Response;
import com.netease.nimlib.service.request.Request;
import com.netease.nimlib.upload.NosUploadManager;
import com.netease.nimlib.net.transfer.upload.core.UploadToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请上传令牌：服务 4 命令 6，属性 1 为个数；回包 EntryListRequest 每项 1 桶、2 令牌、3 对象名、4 过期时间。
 * 失败时按收到 0 个令牌处理。
 */
public final class NosTokenRequest extends Request {

    /**
     * Number of tokens to ask for; set it before the request is sent.
     */
    public int tokenCount;

    public NosTokenRequest() {
        super(4, 6);
    }

    @Override
    public void writeBody(ByteWriter writer) {
        body.putInt(1, tokenCount);
        super.writeBody(writer);
    }

    @Override
    public void onResponse(Response response) {
        List<UploadToken> tokens = new ArrayList<UploadToken>();
        if (response.isSuccess() && response instanceof EntryListRequest) {
            for (SparseProperties entry : ((EntryListRequest) response).entries) {
                // Properties 1 to 4 map in order to UploadToken's bucket, token, obj and expire,
                // so a reply with three entries gives a three-element list in reply order.
                tokens.add(new UploadToken(entry.getString(1), entry.getString(2), entry.getString(3), entry.getLong(4)));
            }
        }
        // Called for every response, with an empty list when the reply failed or is of another
        // type.
        NosUploadManager.getInstance().onTokensReceived(tokens);
    }
}
