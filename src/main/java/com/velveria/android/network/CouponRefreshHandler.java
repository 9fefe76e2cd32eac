/*
 * Runs network requests through HttpHelper off the calling thread and hands each response back to
 * one ResultCallback on the thread that built this object. Each runRequest overload may first show
 * the shared loading dialog. It then starts a new thread: a RequestTask for the URL-only form, or
 * a MultipartRequestTask for the form with params and files. The task puts its result into a
 * Message obtained from this object's Handler and sends it. handleMessage then dismisses the
 * dialog and calls onResult with the body, the caller's what code and the status. The number in a
 * runRequest name does not change what it does; only the what value tells responses apart.
 */
package com.velveria.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.velveria.android.util.DialogWrapper;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Implements Handler.Callback, so results arrive in handleMessage. It also implements
 * RequestDispatcher, whose 41 pairs of runRequest overloads all route to the two private start
 * methods.
 */
public class CouponRefreshHandler implements Handler.Callback, RequestDispatcher {


    /**
     * Each worker thread reassigns this from handler.obtainMessage() before sending. The Message
     * created in the constructor is replaced before it is ever sent.
     */
    Message message;
    /**
     * Created with this object as its callback, so it binds to the Looper of the constructing
     * thread. Build the object on a thread that has a Looper, such as the main thread, or the
     * Handler constructor throws.
     */
    Handler handler;
    /**
     * Read by the worker tasks and passed on to HttpHelper.
     */
    Context context;
    /**
     * Receives every response. It stays null when source is neither 1 nor 2, and responses are
     * then dropped after the dialog is dismissed.
     */
    ResultCallback callback;
    /**
     * One dialog shared by all requests from this object: each request may show it and each
     * response dismisses it.
     */
    DialogWrapper loadingDialog ;

    /**
     * @param source 1 for context, 2 for fragment
     */
    public CouponRefreshHandler(Context context, Fragment fragment, int source) {
        this.context = context;

        // Must be set before any request starts, because the tasks call
        // client.handler.obtainMessage().
        handler = new Handler(this);
        message = new Message();

        // Source 1 casts context and source 2 casts fragment to ResultCallback. An object that
        // does not implement it throws ClassCastException here rather than when a response
        // arrives.
        if(source == 1) {
            this.callback = (ResultCallback) context;
        } else if (source == 2) {
            this.callback = (ResultCallback) fragment;
        }

        // The dialog is built from context even when the callback comes from the fragment, so
        // context must be usable for both sources.
        loadingDialog = new DialogWrapper(context, "加载中...");
    }

    private void startMultipartRequest(String url, Map<String, Object> params, Map<String, File> files,  int what) {
        // The dialog is shown only when isCancelable() returns true. Otherwise the request runs
        // with no dialog, though handleMessage still calls dismiss.
        if(loadingDialog.isCancelable()) {
            loadingDialog.show();
        }
        // A fresh thread per call, with no pool or queue. Two calls run at the same time and their
        // responses can arrive in either order; the what value is what tells them apart.
        new Thread(new MultipartRequestTask(this, url, params, files, what)).start();
    }


    /**
     * Counterpart of startMultipartRequest that goes through RequestTask and HttpHelper.httpGet.
     * No params are passed, so any query must already be in url.
     */
    private void startRequest(String url, int what) {
        if(loadingDialog.isCancelable()) {
            loadingDialog.show();
        }
        new Thread(new RequestTask(this, url, what)).start();
    }

    /**
     * Example: runRequest1(url, 7) starts a RequestTask; when it finishes, handleMessage calls
     * callback.onResult(body, 7, status). Every other numbered pair behaves the same way.
     */
    @Override
    public void runRequest1(String url, int what) {
        startRequest(url, what);
    }

    /**
     * params and files are handed unchanged to MultipartRequestTask and then to
     * HttpHelper.httpPostMultipart.
     */
    @Override
    public void runRequest1(String url, Map<String, Object> params, Map<String, File> files,  int what) {
        startMultipartRequest(url, params, files, what);
    }


    @Override
    public void runRequest2(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest2(String url, Map<String, Object> params, Map<String, File> files,  int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest3(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest3(String url, Map<String, Object> params, Map<String, File> files,  int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest4(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest4(String url, Map<String, Object> params, Map<String, File> files,  int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest5(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest5(String url, Map<String, Object> params, Map<String, File> files,  int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest6(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest6(String url, Map<String, Object> params, Map<String, File> files,  int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest7(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest7(String url, Map<String, Object> params, Map<String, File> files,  int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest8(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest8(String url, Map<String, Object> params, Map<String, File> files,  int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest9(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest9(String url, Map<String, Object> params, Map<String, File> files,  int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest10(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest10(String url, Map<String, Object> params, Map<String, File> files,  int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest11(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest11(String url, Map<String, Object> params, Map<String, File> files,  int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest12(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest12(String url, Map<String, Object> params, Map<String, File> files,  int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest13(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest13(String url, Map<String, Object> params, Map<String, File> files,  int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest14(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest14(String url, Map<String, Object> params, Map<String, File> files,  int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest15(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest15(String url, Map<String, Object> params, Map<String, File> files,  int what) {
        startMultipartRequest(url, params, files, what);
    }

    /**
     * Returns the one dialog instance used by every request, so changes made through it affect all
     * later requests from this object.
     */
    @Override
    public DialogWrapper getLoadingDialog() {
        return loadingDialog;
    }

    @Override
    public void runRequest16(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest16(String url, Map<String, Object> params, Map<String, File> files,  int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest17(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest17(String url, Map<String, Object> params, Map<String, File> files,  int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest18(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest18(String url, Map<String, Object> params, Map<String, File> files,  int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest19(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest19(String url, Map<String, Object> params, Map<String, File> files,  int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest20(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest20(String url, Map<String, Object> params, Map<String, File> files,  int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest21(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest21(String url, Map<String, Object> params, Map<String, File> files,  int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest22(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest22(String url, Map<String, Object> params, Map<String, File> files,  int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest23(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest23(String url, Map<String, Object> params, Map<String, File> files,  int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Runs on the handler's thread once for each message a task sends. Dismissing first closes
        // the dialog even when callback is null or onResult throws.
        loadingDialog.dismiss();

        // obj holds the response body followed by the status code
        List<Object> result = (List<Object>)message.obj;
        // Example: obj = [body, 200] with what 4 gives onResult(body, 4, 200). The Integer at
        // index 1 is unboxed to int, so a null there would throw NullPointerException inside the
        // try and be printed.
        if (callback != null) {
            // Any Throwable from onResult, which is declared to throw one, is caught and printed
            // here, so it does not propagate into the Looper.
            try {
                callback.onResult((String) result.get(0), message.what, (Integer)result.get(1));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // Returning false lets Handler.handleMessage run as well; for a plain Handler that method
        // does nothing.
        return false;
    }

    /**
     * Pairs 24 through 41 after handleMessage use the same routing as pairs 1 through 23.
     */
    @Override
    public void runRequest24(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest24(String url, Map<String, Object> params, Map<String, File> files, int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest25(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest25(String url, Map<String, Object> params, Map<String, File> files, int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest26(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest26(String url, Map<String, Object> params, Map<String, File> files, int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest27(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest27(String url, Map<String, Object> params, Map<String, File> files, int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest28(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest28(String url, Map<String, Object> params, Map<String, File> files, int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest29(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest29(String url, Map<String, Object> params, Map<String, File> files, int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest30(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest30(String url, Map<String, Object> params, Map<String, File> files, int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest31(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest31(String url, Map<String, Object> params, Map<String, File> files, int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest32(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest32(String url, Map<String, Object> params, Map<String, File> files, int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest33(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest33(String url, Map<String, Object> params, Map<String, File> files, int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest34(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest34(String url, Map<String, Object> params, Map<String, File> files, int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest35(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest35(String url, Map<String, Object> params, Map<String, File> files, int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest36(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest36(String url, Map<String, Object> params, Map<String, File> files, int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest37(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest37(String url, Map<String, Object> params, Map<String, File> files, int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest38(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest38(String url, Map<String, Object> params, Map<String, File> files, int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest39(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest39(String url, Map<String, Object> params, Map<String, File> files, int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest40(String url, int what) {
        startRequest(url, what);
    }

    @Override
    public void runRequest40(String url, Map<String, Object> params, Map<String, File> files, int what) {
        startMultipartRequest(url, params, files, what);
    }

    @Override
    public void runRequest41(String url, int what) {
        startRequest(url, what);
    }

    /**
     * Last pair. Any method added to RequestDispatcher must also be implemented here for the class
     * to compile.
     */
    @Override
    public void runRequest41(String url, Map<String, Object> params, Map<String, File> files, int what) {
        startMultipartRequest(url, params, files, what);
    }
}
