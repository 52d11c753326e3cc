/*
 * Turns the typed text into a SysLabel of the view's current type, for example type "1" for
 * TYPE_CUSTOM, and passes it to the OnLabelPickedListener given to setup.
 */
package com.alvabex.widget;

import android.view.View;

import com.alvabex.common.model.SysLabel;

/** 
 * Listener to add new label when user input custom label. 
 * 
 */
class NewLabelClickListener implements View.OnClickListener {
    final LabelListView owner;
    
    NewLabelClickListener(LabelListView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SysLabel label = new SysLabel();
        label.setType(Integer.toString(owner.labelType));
        label.setKeyword(owner.inputEdit.getText().toString());
        owner.labelListener.onLabelPicked(label);
    }
    
}
