/*
 * Streams an HTML news fragment from a remote news feed service into the HTTP response.
 * getDefaultHtmlFeed calls the URL built by getDefaultNewsUrl with the configured HTTP credentials
 * and returns the response body stream. writeToOutputStream copies that stream to the servlet
 * output and closes both ends. A failed request is only logged, so the client gets an empty body
 * rather than an error status.
 */
package jp.evvania.action.news;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletOutputStream;

import jp.evvania.action.AbstractAction;
import jp.evvania.entity.constant.Constant;
import jp.evvania.util.SystemProperties;

import org.apache.http.HttpResponse;
import org.apache.log4j.Logger;
import org.linkdata.common.util.LinkCommonUtils;

public class NewsFeedAction extends AbstractAction {

    private static final long serialVersionUID = -235724159400926673L;

    private static final Logger LOGGER = Logger.getLogger(NewsFeedAction.class);

    private static final String LINKDOMAIN_ID = "linkdata.org";

    public void show() {
        // The fragment is copied as UTF-8 bytes; without a charset the locale's (iso-8859-1) is sent.
        getResponse().setContentType("text/html; charset=UTF-8");
        writeToOutputStream(getDefaultHtmlFeed());
    }

    private void writeToOutputStream(InputStream is) {
        ServletOutputStream sos = null;
        try {
            // A null stream, meaning the request failed, becomes an empty one, so the response is
            // still written, just with no body.
            if (is == null) {
                is = new ByteArrayInputStream("".getBytes("UTF-8"));
            }

            sos = getResponse().getOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            // Each pass writes only the bytes actually read, so a final chunk of, say, 300 bytes
            // is not padded out to 1024.
            while ((length = is.read(buffer)) != -1) {
                sos.write(buffer, 0, length);
            }
            sos.flush();

        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);

        } finally {
            // A close failure here is logged as a warning and does not skip closing the other
            // stream.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LOGGER.warn(e.getMessage());
                }
            }

            if (sos != null) {
                try {
                    sos.close();
                } catch (IOException e) {
                    LOGGER.warn(e.getMessage());
                }
            }
        }

    }

    private InputStream getDefaultHtmlFeed() {
        InputStream inputStream = null;
        try {
            // An IOException from the call or from opening the entity ends in null, which
            // writeToOutputStream turns into an empty response.
            HttpResponse response = LinkCommonUtils.executeHttpCommand(getDefaultNewsUrl(),
                    SystemProperties.getInstance().getHttpCredentialUsername(),
                    SystemProperties.getInstance().getHttpCredentialPassword());
            inputStream = response.getEntity().getContent();

        } catch (IOException e) {
            LOGGER.error(e.getMessage());
        }
        return inputStream;
    }

    private String getDefaultNewsUrl() {
        // The base URL is joined directly, so it must end with a path separator. Base B gives B +
        // "default.html?domainId=linkdata.org&newsFeedSize=" + NEWS_FEED_SIZE + "&lang=" + the
        // current language code + "&loginUserId=0".
        String url = SystemProperties.getInstance().getNewsFeedSystemUrl() + "default.html?";
        StringBuilder builder = new StringBuilder();

        builder.append("domainId=" + LINKDOMAIN_ID);
        builder.append("&newsFeedSize=" + Constant.NEWS_FEED_SIZE);
        builder.append("&lang=" + getLanguage().getCode());
        builder.append("&loginUserId=0");
        return url + builder.toString();
    }
}
