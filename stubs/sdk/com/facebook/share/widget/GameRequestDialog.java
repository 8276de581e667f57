// Stand-in for Facebook SDK's GameRequestDialog (not served here).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.NativeProtocol;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

/**
 * show hands the request over to Facebook's app (request code RequestCodeOffset.GameRequest, the
 * content in EXTRA_TITLE, EXTRA_MESSAGE, EXTRA_DATA, EXTRA_TO and EXTRA_FILTERS, the filter's
 * name). Its answer: RESULT_OK with data gives a Result of EXTRA_REQUEST_ID and EXTRA_RECIPIENTS
 * (a String ArrayList); RESULT_CANCELED, or no data, cancels; NativeProtocol.EXTRA_ERROR is an error.
 */
public class GameRequestDialog {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_TO = "to";
    public static final String EXTRA_FILTERS = "filters";
    public static final String EXTRA_REQUEST_ID = "request";
    public static final String EXTRA_RECIPIENTS = "recipients";

    private static final int REQUEST_CODE = CallbackManagerImpl.RequestCodeOffset.GameRequest.toRequestCode();

    private final Activity activity;

    public static final class Result {
        private final String requestId;
        private final List<String> recipients;

        Result(Intent data) {
            requestId = data.getStringExtra(EXTRA_REQUEST_ID);
            List<String> to = data.getStringArrayListExtra(EXTRA_RECIPIENTS);
            recipients = to == null ? new ArrayList<String>() : to;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return recipients;
        }
    }

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Another CallbackManager type fails with ClassCastException here, where the SDK throws a
     * FacebookException.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                String error = data == null ? null : data.getStringExtra(NativeProtocol.EXTRA_ERROR);
                if (error != null) {
                    callback.onError(new FacebookException(error));
                } else if (resultCode == Activity.RESULT_OK && data != null) {
                    callback.onSuccess(new Result(data));
                } else {
                    callback.onCancel();
                }
                return true;
            }
        });
    }

    /**
     * Always launches Facebook's app without checking the content; the SDK's dialog validates it
     * first and can fall back to a web dialog.
     */
    public void show(GameRequestContent content) {
        Intent intent = NativeProtocol.createPlatformActivityIntent()
                .putExtra(EXTRA_TITLE, content.getTitle())
                .putExtra(EXTRA_MESSAGE, content.getMessage())
                .putExtra(EXTRA_DATA, content.getData())
                .putExtra(EXTRA_TO, content.getTo());
        if (content.getFilters() != null) {
            intent.putExtra(EXTRA_FILTERS, content.getFilters().name());
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
