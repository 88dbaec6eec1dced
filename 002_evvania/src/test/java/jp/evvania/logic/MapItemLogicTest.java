package jp.evvania.logic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * How MapItemLogic tells YouTube links and images in a property value.
 */
public class MapItemLogicTest {

	private final MapItemLogic logic = new MapItemLogic();

	@Test
	public void aYouTubeLinkInAnyTokenMakesAVideo() {
		assertTrue(logic.isContainingYouTubeUrls("https://youtu.be/abcdefghijk 公式"));
		assertTrue(logic.isContainingYouTubeUrls("公式|https://www.youtube.com/embed/abcdefghijk"));
		assertFalse(logic.isContainingYouTubeUrls("https://www.example.com/watch?v=abcdefghijk"));
	}

	@Test
	public void anImageUrlInAnyTokenOrAnImagePropertyMakesAnImage() {
		assertTrue(logic.isContainingImageUrl("http://www.example.com/img/a.jpg 写真"));
		assertFalse(logic.isContainingImageUrl("http://www.example.com/img/a.html"));
		assertTrue(logic.isContainingImageProperty("http://schema.org/image"));
		assertFalse(logic.isContainingImageProperty("写真"));
	}
}
