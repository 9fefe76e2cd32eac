// Stand-in for the Alibaba trade SDK: how its item web page looks (defaults only).
package com.taobao.tae.sdk.webview;

public class TaeWebViewUiSettings {
}
