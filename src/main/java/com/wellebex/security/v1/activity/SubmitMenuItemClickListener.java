/*
 * Validates the set screen's answers and submits them when the toolbar submit item is tapped.
 */
package com.wellebex.security.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.util.Handler_String;
import com.wellebex.ui.edittext.CustomEditText;

class SubmitMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    final SecuritySecretSetActivity activity;

    SubmitMenuItemClickListener(SecuritySecretSetActivity activity) {
        this.activity = activity;
    }

    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.toolbarSubmitBtn) {
            // Every answer field must be non-blank. The first blank one shows a toast and stops
            // the submission, leaving the screen as it is.
            for (int i = 0; i < this.activity.answerEditTextList.size(); ++i) {
                if (Handler_String.isBlank(((CustomEditText) this.activity.answerEditTextList.get(i)).getText().toString())) {
                    ToastUtil.showCustomToast(this.activity, R.string.wellebex_security_secret_no_answer_toast);
                    return false;
                }
            }

            // Passes the ids and raw answers of rows 0, 1 and 2 in row order; setSecretQuestion
            // trims the answers.
            this.activity.setSecretQuestion(this.activity.questionList.get(0), this.activity.questionList.get(1), this.activity.questionList.get(2), this.activity.answerEditTextList.get(0).getText().toString(), this.activity.answerEditTextList.get(1).getText().toString(), this.activity.answerEditTextList.get(2).getText().toString());
        }

        // Both paths return false, which reports the click as not consumed.
        return false;
    }
}
