/*
 * Share panel with five platform buttons and a cancel button. init must run first to store the
 * share helper and the provider and to wire the buttons. Each tap then asks the provider for fresh
 * share parameters, posts them to the chosen platform through the helper, and hides the panel.
 */
package com.alvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alvabex.util.ShareUtils;
import com.brividor.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 类描述：分享ｐａｎｅｌ
 */
public class ShareLayout extends LinearLayout implements View.OnClickListener {
    private ShareDataProvider shareProvider;
    private ShareUtils shareData;

    public ShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Taps on the panel background go to a separate listener that receives this layout.
        setOnClickListener(new ShareHideListener(this));
    }

    public void init(ShareUtils shareData, ShareDataProvider providerInterface) {
        this.shareData = shareData;
        this.shareProvider = providerInterface;
        findViewById(R.id.share_wxhy).setOnClickListener(this);
        findViewById(R.id.share_wx).setOnClickListener(this);
        findViewById(R.id.share_weibo).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_qzone).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Before init, or when the provider returns null parameters, a tap does nothing and the
        // panel stays visible.
        if (shareData != null) {
            ShareUtils.ShareParams shareParams = shareProvider.initTitleBar();
            if (shareParams != null) {
                // share_wxhy maps to WEIXIN and share_wx to WEIXIN_CIRCLE. Cancel matches no case
                // and only hides the panel.
                switch (v.getId()) {
                    case R.id.share_wxhy:
                        shareData.postShare(SHARE_MEDIA.WEIXIN, shareParams);
                        break;
                    case R.id.share_wx:
                        shareData.postShare(SHARE_MEDIA.WEIXIN_CIRCLE, shareParams);
                        break;
                    case R.id.share_weibo:
                        Log.e("------------",v.getWidth() + "");
                        shareData.postShare(SHARE_MEDIA.SINA, shareParams);
                        break;
                    case R.id.share_qq:
                        shareData.postShare(SHARE_MEDIA.QQ, shareParams);
                        break;
                    case R.id.share_qzone:
                        shareData.postShare(SHARE_MEDIA.QZONE, shareParams);
                        break;
                }
                setVisibility(View.GONE);
            }
        }
    }

    public interface ShareDataProvider {
        ShareUtils.ShareParams initTitleBar();
    }

    public interface DismissListener {
        void onDismiss();
    }

}
