// Stand-in for the Xiaomi market update SDK: a newer version on offer (never, here).
package com.xiaomi.market.sdk;

public class UpdateResponse {
}
