/*
 * Error page action: when an exception has been set, it logs the message and stack trace at error
 * level, then always returns "success" so the error view renders.
 */
package jp.evvania.action.error;

import jp.evvania.action.AbstractAction;

import org.apache.log4j.Logger;

public class ErrorAction extends AbstractAction {

	private static final long serialVersionUID = 6925998321077800108L;

	private static final Logger LOGGER = Logger.getLogger(ErrorAction.class);

    private Exception exception;

    public String execute() {
        //-- 例外をログに出力
        if (this.exception != null) {
            LOGGER.error(this.exception.getMessage(), this.exception);
        }
        return ActionResult.SUCCESS;
    }

    /**
     * setter to set Exception
     * @param e
     */
    public void setException(Exception e) {
        this.exception = e;
    }

}
