package jp.evvania.listener;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import jp.evvania.util.ServletUtil;
import jp.evvania.util.SystemProperties;

import org.apache.log4j.Logger;
import org.linkdata.common.exception.LinkException;
import org.linkdata.common.util.LinkSerializeUtil;

/**
 * This class is deployed as an initializer
 * for the web-tier application. It is used for logging
 * and deleting old serialized files
 */
public class WebTierInitializer  implements ServletContextListener{
	
	private static final Logger LOGGER = Logger.getLogger(WebTierInitializer.class);

	/**
	 * This event happens when a web-tier application is shut down
	 * This is for logging a shutdown message to a log file.
	 */
	public void contextDestroyed(ServletContextEvent event) {
		
		LOGGER.info("==================================================");
		LOGGER.info("=                                                =");
		LOGGER.info("=         citydata will shut down        \t\t  =");
		LOGGER.info("=                                                =");
		LOGGER.info("==================================================");
		
	}
	
	/**
	 * This event happens when web-tier application is initiated
	 * Its main purpose is to log an initialization message
	 * at first then, adding servlet context in the utility class
	 * after that, deleting old serialized temp files
	 */
	@Override
	public void contextInitialized(ServletContextEvent sce) {
		
		LOGGER.info("==================================================");
		LOGGER.info("=                                                =");
		LOGGER.info("=           citydata will start            \t  =");
		LOGGER.info("=                                                =");
		LOGGER.info("==================================================");
		
		// The context is registered before cleanup so that anything that later reads it through
		// ServletUtil finds it set.
		ServletContext context = sce.getServletContext();
		ServletUtil.setServletContext(context);
		
		// create LinkSerializeUtil utility object that manages temp file
		LinkSerializeUtil serializeUtil = LinkSerializeUtil.LinkSerializeUtilBuilder.newInstance(SystemProperties.getInstance().getTempFilePath());
		
		// Clears serialized temp files left from earlier runs. A failure is logged and startup
		// continues.
		try {
			serializeUtil.deleteOldSerializedFiles();	//delete old files
		} catch (LinkException e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

}
