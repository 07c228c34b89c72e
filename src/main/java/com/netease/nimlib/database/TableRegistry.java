/*
 * Lists the table schemas as seven TableDefinitions, each named after its table and built by
 * chaining add with its column, index and trigger parts.
 */
package com.netease.nimlib.database;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.TableDefinition;

public final class TableRegistry
{
    public static TableRegistry instance = null;

    static {
        fixHelper.fixfunc(new int[]{7094, 1});
        initStatics();
    }

    public TableRegistry()
    {
    }

    static void initStatics() {
        instance = new TableRegistry();
    }

    public static TableDefinition[] getTableSchemas() {
        // Each call builds a new array of new parts. msghistory is listed ahead of lastMsg because
        // the lastMsg trigger is declared on msghistory, and within lastMsg the columns part
        // precedes its index and trigger parts.
        return new TableDefinition[]{
                new TableDefinition("msghistory").add(new MsgHistoryColumns()).add(new MsgHistoryIndexes()),
                new TableDefinition("lastMsg").add(new LastMsgColumns()).add(new LastMsgIndexes()).add(new LastMsgTriggers()),
                new TableDefinition("system_msg").add(new SystemMsgColumns()).add(new SystemMsgIndexes()),
                new TableDefinition("avchat").add(new AvChatColumns()),
                new TableDefinition("message_receipt").add(new MessageReceiptColumns()),
                new TableDefinition("send_receipt_record").add(new SendReceiptRecordColumns()),
                new TableDefinition("sender_nick").add(new SenderNickColumns())};
    }
}
