/*
 * Dialog binder for the policy layer: on bind it records the layer on its PolicyFloatingView, then
 * turns two phrases in the description text into clickable links.
 */
package com.quasanex.game.floating;

import android.content.Context;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.util.ResUtil;
import com.quasanex.game.util.dialog.base.BaseLayer;

class PolicyFloatingView$3 implements BaseLayer.DataBinder {
    final PolicyFloatingView floatingView;
    final Context context;

    PolicyFloatingView$3(PolicyFloatingView floatingView, Context context) {
        this.floatingView = floatingView;
        this.context = context;
    }

    @Override
    public void bindData(BaseLayer layer) {
        // Stored so that the next showPrivacyPolicyWindow call can dismiss this layer before it
        // builds a new one.
        floatingView.mBaseLayer = layer;
        TextView descView = (TextView) layer.getView(R.id.policy_desc_statement);
        String content = descView.getText().toString();
        // Each listener keeps this binder to reach the view and context when its link is clicked.
        ResUtil.setPolicyPrivacy(descView, content, "用户协议", new PolicyFloatingView$3$1(this), "隐私政策", new PolicyFloatingView$3$2(this));
    }
}
