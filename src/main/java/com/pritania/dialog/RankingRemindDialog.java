package com.pritania.dialog;

/**
 * Ranking prompt (sprint card use or how to get one): title, text, a question line and one or two
 * buttons.
 */
public class RankingRemindDialog extends SimpleTipDialog {

    public RankingRemindDialog() {
    }

    public RankingRemindDialog(String title, String content, String question, String okText, String cancelText, Listener listener) {
        super(title, content, okText, cancelText, listener);
        setTip(question);
    }

    public interface Listener extends SimpleTipDialog.Listener {
    }
}
