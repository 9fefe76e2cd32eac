// Stand-in for the Umeng update SDK: a newer version on offer (never, here).
package com.umeng.update;

public class UpdateResponse {
}
