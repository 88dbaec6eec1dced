/*
 * Wraps each Ajax reply in one envelope, {"status": status, "json": payload}, encodes it as UTF-8
 * bytes and keeps them as the stream that a Struts stream result reads through getInputStream.
 * setStream must run before the result renders, and the one-argument form uses "success" as the
 * status.
 */
package jp.evvania.action;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import net.sf.json.JSON;
import net.sf.json.JSONObject;

/**
 * Ajax呼び出しのActionクラスの親<br>
 * status と json をまとめた JsonObject を文字列にしてInputStreamにset&#040;&#041;する
 */
public abstract class AbstractJsonAction extends AbstractAction {

	private static final long serialVersionUID = -4151328333919110664L;
	private InputStream inputStream;

	protected void setStream(JSON json){
		setStream(json, ActionResult.SUCCESS);
	}

	protected void setStream(JSON json, String status){
		JSONObject obj = new JSONObject();
		obj.put("status", status);
		obj.put("json", json);
		
		setInputStreamFromString(obj.toString());
	}

	private void setInputStreamFromString(String s){
		if(s==null) s = "";
	    try {
			inputStream=new ByteArrayInputStream(s.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			//バイト配列からInputStreamを作るのに、 UTF-8がない訳ない
			assert false;
			throw new RuntimeException(e);
		}
	}

	/**
	 * struts InputStream Result用
	 */
	public InputStream getInputStream() {
	    return inputStream;
	}


}
