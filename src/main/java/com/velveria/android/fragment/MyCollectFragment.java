/*
 * An empty fragment that adds nothing to BaseFragment's behaviour.
 */
package com.velveria.android.fragment;

public class MyCollectFragment
    extends BaseFragment
{
}
