/*
 * Shows a web page in a dialog. The address comes from the Link entry of the Bundle given to
 * setArguments and is loaded once in onCreate, so the arguments must be set before the first show.
 * When a page finishes loading, its title goes into the header text. Closing with the close icon
 * or back stops loading and resets the web view.
 */
package com.ralsanix.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsanix.R;

public class WebViewDialog extends BaseDialog implements View.OnClickListener {

    private TextView    urlText;
    private ImageView	closeButton;
    private WebView     webView;
    private String      url;
    private Bundle		arguments;

    public WebViewDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android throws if requestWindowFeature runs after setContentView, so the order of these
        // two calls matters.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setWindowAnimations(R.style.dialog_animation_slide_style);
        
        setContentView(R.layout.dialog_webview);
        initViews();
        loadLink();
    }

    private void initViews() {
        webView = findViewById(R.id.webView);
        urlText = findViewById(R.id.tvUrl);
        closeButton = findViewById(R.id.ivClose);

        closeButton.setOnClickListener(this);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                urlText.setText(view.getTitle());
                super.onPageFinished(view, url);
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
            }
        });
    }

    private void loadLink() {
    	Bundle args = this.arguments;

        if (args != null) {
            if (args.containsKey("Link")) {
                url = args.getString("Link");
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Dialog.onBackPressed cancels a cancelable dialog first, and the reset follows.
     */
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	
    	resetWebView();
    }

	/**
	 * Stops the current load, loads an empty address and reloads; it is called whenever the dialog
	 * is closed by back or the close icon.
	 */
	private void resetWebView() {
		webView.stopLoading();
		webView.loadUrl("");
		webView.reload();
	}

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose :
            	resetWebView();
            	
                dismiss();
                break;
        }
    }

	public void setArguments(Bundle arguments) {
		this.arguments = arguments;
	}
}
