/*
 * Sends one error message through the common manager's submitError when the action runs; an
 * NdException from that call is thrown out of compute.
 */
package com.nd.hairdressing.util.submiterror;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.Action;
import com.nd.hairdressing.common.mvc.Action.Result;
import com.nd.hairdressing.manager.ManagerFactory;

final class SubmitErrorAction extends Action {

    /**
     * Set once in the constructor; saveError passes the formatted text with its timestamp
     * appended.
     */
    final String message;

    SubmitErrorAction(String message) {
        this.message = message;
    }

    @Override
    public Object compute() throws NdException {
        // Returns Result.SUCCESS only when submitError did not throw.
        return submit();
    }

    @Override
    public void onError(NdException e) {
        super.onError(e);
    }

    public Result submit() throws NdException {
        ManagerFactory.getCommonManager().submitError(message);
        return Result.SUCCESS;
    }

}
