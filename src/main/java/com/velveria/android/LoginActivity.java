/*
 * Starts a login as soon as the screen opens, picking the method from the LOG_METHOD extra. Method
 * 1 hands the work to LoginHelper and closes the screen at once. Method 2 uses AuthHelper with
 * this activity as its callback and waits: onAuthComplete shows success and runs
 * LoginSuccessRunnable on a new thread, while onAuthError reveals the retry view. Activity results
 * for method 2 are forwarded to the auth handler, and a cancelled result closes the screen.
 */
package com.velveria.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.velveria.android.util.AuthCallback;
import com.velveria.android.util.AuthHelper;
import com.velveria.android.util.LoginHelper;

/*
 * 自动登录
 */
public class LoginActivity extends Activity implements AuthCallback, View.OnClickListener {

    /**
     * 1 or 2 select the flow in startLogin and onActivityResult; -1, used when the extra is
     * missing, or any other value only shows the progress state.
     */
    private int logMethod;
    private View progressView;
    private View retryView;
    private TextView statusView;
    private AuthHelper authHelper;
    private LoginHelper loginHelper;

    private void showAuthing() {
        statusView.setText(R.string.log_auth);
    }

    private void onLoginSuccess() {
        progressView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
        statusView.setText(R.string.log_success);
        runLoginThread();
    }

    private void onLoginFailed() {
        progressView.setVisibility(View.GONE);
        retryView.setVisibility(View.VISIBLE);
        statusView.setText(R.string.log_fail);
    }

    /**
     * View state is reset on every attempt, so a retry after failure starts again from the
     * progress display.
     */
    private void startLogin() {
        progressView.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
        statusView.setText(R.string.log_ing);
        switch (logMethod) {
            case 1:
                loginHelper = new LoginHelper(LoginActivity.this);
                loginHelper.login();
                // finish runs right after login() returns, so method 1 waits for no callback on
                // this screen.
                finish();
                break;
            case 2:
                authHelper = new AuthHelper(LoginActivity.this);
                authHelper.setAuthCallback(LoginActivity.this);
                // The outcome comes back through onAuthComplete or onAuthError, both routed to the
                // success and failure displays below.
                authHelper.authorize();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        logMethod = getIntent().getIntExtra("LOG_METHOD", -1);
        progressView = findViewById(R.id.activity_log_pb0);
        retryView = findViewById(R.id.activity_log_tvRetry);
        statusView = (TextView) findViewById(R.id.activity_log_tvStatus);
        retryView.setOnClickListener(this);
        startLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result ends the screen whatever the method.
        if (resultCode == RESULT_CANCELED) {
            finish();
        } else {
            switch (logMethod) {
                case 1:
                    showAuthing();
                    break;
                case 2:
                    // authHelper is non-null here for method 2, because startLogin in onCreate
                    // created it before any result could arrive.
                    authHelper.getAuthHandler().authorizeCallBack(requestCode, resultCode, data);
                    showAuthing();
                    break;
            }
            // The superclass is called only for results that were not cancelled.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAuthComplete() {
        onLoginSuccess();
    }

    @Override
    public void onAuthError() {
        onLoginFailed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_log_tvRetry:
                // Retry runs the same method again, since logMethod is unchanged.
                startLogin();
                break;
        }
    }

    private void runLoginThread() {
        // LoginSuccessRunnable runs on a new thread, not the UI thread, and receives this
        // activity.
        new Thread(new LoginSuccessRunnable(this)).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.b.a.g.a("SplashScreen");
        com.b.a.g.b(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.b.a.g.b("SplashScreen");
        com.b.a.g.a(this);
    }
}
