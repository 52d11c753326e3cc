/*
 * Opens the label detail screen when a row in the followed label list is tapped. The tapped
 * Label's name and geo are copied into a new Hot object, which is passed to LabelDetailActivity
 * with the string "0" and the owning view's context.
 */
package com.alvabex.view.myConcern;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.activity.LabelDetailActivity;
import com.alvabex.common.model.Hot;
import com.alvabex.common.model.Label;

class LabelItemClickListener implements AdapterView.OnItemClickListener {

    final MyConcernLabelView owner;

    LabelItemClickListener(MyConcernLabelView view) {
        owner = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Label label = (Label) parent.getItemAtPosition(position);
        Hot hot = new Hot();
        hot.name = label.getName();
        hot.geo = label.getGeo();
        LabelDetailActivity.start(owner.viewContext, hot, "0");
    }
}
