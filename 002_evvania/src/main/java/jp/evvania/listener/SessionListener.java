package jp.evvania.listener;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import jp.evvania.util.SystemProperties;

import org.apache.log4j.Logger;
import org.linkdata.common.exception.LinkException;
import org.linkdata.common.util.LinkSerializeUtil;

/**
 * A listener for deleting temp serialize files if it's too old when session is destroyed
 */
public class SessionListener implements HttpSessionListener {

	private static final Logger LOGGER = Logger.getLogger(SessionListener.class);
	
	@Override
	public void sessionCreated(HttpSessionEvent event) {

	}

	/**
	 * when session is destroyed, delete temp serialize files if it's too old 
	 */
	@Override
	public void sessionDestroyed(HttpSessionEvent event) {

		// create LinkSerializeUtil utility object that manages temp files
		LinkSerializeUtil serializeUtil = LinkSerializeUtil.LinkSerializeUtilBuilder.newInstance(SystemProperties.getInstance().getTempFilePath());
		boolean isDeleted = false;
		// Per-session cache files are named "<session id>_...", so only this session's files are
		// matched.
		try {
			// delete serialized files using session id
			isDeleted = serializeUtil.deleteOldSerializedFilesStartingWithName(event.getSession().getId() + "_");
		} catch (LinkException e) {
			LOGGER.error(e);
		}
		
		// Logs only when the call reports that something was deleted.
		if (isDeleted) LOGGER.info("Deleted Temp Serialized Objects for session = > " + event.getSession().getId());
	}

}
