/*
 * Routes title bar clicks by reference: the owner's left button calls onBackClicked, its right
 * button calls onRightClicked, and any other view is ignored.
 */
package com.alvabex.activity;

import android.view.View;

class TitleBarClickListener implements View.OnClickListener {

    final BaseTitleActivity owner;

    TitleBarClickListener(BaseTitleActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.leftButton) {
            owner.onBackClicked();
        } else if (v == owner.rightButton) {
            owner.onRightClicked();
        }
    }
}
