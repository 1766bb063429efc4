/*
 * Abstract fragment base that adds nothing to the common base fragment.
 */
package com.nd.hairdressing.page;

public abstract class BaseFragment extends com.nd.hairdressing.common.base.BaseFragment{
}
