/*
 * Logs every Exception or Error thrown while the rest of the action invocation runs, then rethrows
 * it unchanged so later handlers still receive it.
 */
package jp.evvania.interceptor;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import org.apache.log4j.Logger;

public class ExceptionInterceptor extends AbstractInterceptor {

	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER =  Logger.getLogger(ExceptionInterceptor.class);
	
	@Override
	public String intercept(ActionInvocation invocation) throws Exception {
		try{
			return invocation.invoke();
		} catch (Exception e){
			LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Error e){
			// Error is not a subclass of Exception, so it needs its own catch to be logged before
			// it propagates.
			LOGGER.error(e.getMessage(), e);
			throw e;
		}
	}
	
}
