/*
 * Redirects the current Struts request by setting the given status code, 302 Found by default, and
 * a Location header on the servlet response.
 */
package jp.evvania.logic;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

public class RedirectLogic {
	
	public static void redirect(String url){
		redirect(url, HttpServletResponse.SC_FOUND);
	}
	
	public static void redirect(String url, int responseCode){
		
		HttpServletResponse response = ServletActionContext.getResponse();
		response.setStatus(responseCode);
		response.setHeader("Location", url);

	}
	
}
