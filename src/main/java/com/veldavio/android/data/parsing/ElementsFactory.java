/*
 * Turns a Gson array of JSON objects, each tagged with a "tagName", into a list of typed content
 * elements. parse turns the array into text and reads it back as an org.json array, then hands
 * each entry to parseContent. parseContent reads the tag, findType matches it to an element type,
 * and createElement builds that element from the whole object. An entry is dropped if it has no
 * tag, its tag matches no type, or building it throws. The kept elements stay in input order, and
 * no state is kept between calls.
 */
package com.veldavio.android.data.parsing;

import com.veldavio.android.data.entity.elements.AbstractElement;
import com.veldavio.android.data.entity.elements.IframeElement;
import com.veldavio.android.data.entity.elements.ImageElement;
import com.veldavio.android.data.entity.elements.InstagramElement;
import com.veldavio.android.data.entity.elements.MarkupListElement;
import com.veldavio.android.data.entity.elements.NurTvElement;
import com.veldavio.android.data.entity.elements.PlaybuzzElement;
import com.veldavio.android.data.entity.elements.QuoteElement;
import com.veldavio.android.data.entity.elements.TableElement;
import com.veldavio.android.data.entity.elements.TextElement;
import com.veldavio.android.data.entity.elements.TwitterElement;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElementsFactory {

  /**
   * Key read from each entry to choose the element type; an entry without it is dropped.
   */
  private static final String TAG_NAME = "tagName";
  private static final String CHILDREN = "children";

  public List<AbstractElement> parse(JsonArray rootJsonArr) {
    List<AbstractElement> rootElements = new ArrayList<>();
    // An entry that throws JSONException is skipped, and the entries after it are still parsed.
    try {
      // The Gson array is turned into text and parsed again so the org.json-based element
      // constructors can read it.
      JSONArray rootJSONArray = new JSONArray(rootJsonArr.toString());
      int count = rootJSONArray.length();
      for (int i = 0; i < count; i++) {
        try {
          // Throws JSONException if the entry is not an object, for example a bare string or
          // number.
          JSONObject jsonObject = rootJSONArray.getJSONObject(i);
          parseContent(rootElements, jsonObject);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return rootElements;
  }

  /**
   * Проверяет текущий json объект и добавляет созданный по его тегу элемент в список
   */
  private void parseContent(List<AbstractElement> elements, JSONObject objectItem)
      throws JSONException {
    if (objectItem != null) {

      AbstractElement element;
      String tagName = null;
      // A missing key leaves tagName null, so the entry is skipped without an error.
      if (objectItem.has(TAG_NAME)) {
        tagName = objectItem.getString(TAG_NAME);
      }

      if (tagName != null) {
        element = createElement(tagName, objectItem);
        if (element != null) {
          elements.add(element);
        }
      }
    }
  }

  /**
   * Returns null for unrecognized tags. A JSONException from an element constructor propagates up
   * and makes parse skip that entry.
   */
  private AbstractElement createElement(String tagName, JSONObject json) throws JSONException {
    AbstractElement element = null;
    AbstractElement.ElementType type = findType(tagName);
    if (type == null) {
      return null;
    }

    // Each type maps to one constructor, which gets the whole JSON object. Any other enum constant
    // falls to default, and parseContent drops the null it produces.
    switch (type) {
      case TEXT:
        element = new TextElement(json);
        break;
      case BLOCKQUOTE:
        element = new QuoteElement(json);
        break;
      case MARKUP_LIST:
        element = new MarkupListElement(json);
        break;
      case IMAGE:
        element = new ImageElement(json);
        break;
      case TABLE:
        element = new TableElement(json);
        break;
      case IFRAME:
        element = new IframeElement(json);
        break;
      case TWITTER:
        element = new TwitterElement(json);
        break;
      case INSTAGRAM:
        element = new InstagramElement(json);
        break;
      case PLAYBUZZ:
        element = new PlaybuzzElement(json);
        break;
      case NURVIDEO:
        element = new NurTvElement(json);
        break;
      default:
        break;
    }

    return element;
  }

  /**
   * The predicates are tested in this fixed order and the first match wins, so reordering changes
   * the result for any tag that two predicates accept. Returns null when none match.
   */
  private AbstractElement.ElementType findType(String tagName) {
    AbstractElement.ElementType type = null;

    if (TextElement.isText(tagName)) {
      return AbstractElement.ElementType.TEXT;
    } else if (ImageElement.isImage(tagName)) {
      return AbstractElement.ElementType.IMAGE;
    } else if (IframeElement.isIframe(tagName)) {
      return AbstractElement.ElementType.IFRAME;
    } else if (InstagramElement.isInstagram(tagName)) {
      return AbstractElement.ElementType.INSTAGRAM;
    } else if (TwitterElement.isTwitter(tagName)) {
      return AbstractElement.ElementType.TWITTER;
    } else if (TableElement.isTable(tagName)) {
      return AbstractElement.ElementType.TABLE;
    } else if (MarkupListElement.isMarkupList(tagName)) {
      return AbstractElement.ElementType.MARKUP_LIST;
    } else if (PlaybuzzElement.isPlaybuzz(tagName)) {
      return AbstractElement.ElementType.PLAYBUZZ;
    } else if (QuoteElement.isBlockQuote(tagName)) {
      return AbstractElement.ElementType.BLOCKQUOTE;
    } else if (NurTvElement.isNurTv(tagName)) {
      return AbstractElement.ElementType.NURVIDEO;
    }

    return type;
  }
}
