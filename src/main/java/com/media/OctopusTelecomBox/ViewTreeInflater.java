/*
 * Walks a layout resource's XML and passes attribute sets to a DrawableAttributeHolder bound to a
 * MenuItemListener. inflate opens the parser, and parseLayout checks the root tag, applies each
 * group tag's attributes and publishes at the group's end. Other tags are skipped with their
 * contents. All tag names and error texts are XOR-decoded once in the static block.
 */
package com.media.OctopusTelecomBox;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ViewTreeInflater {
    private static final String inflateTag;
    private static final String rootTag;
    private static final String includeTag;
    private static final String groupTag;
    private static final String nameAttr;
    private static final String typeAttr;
    private static final String[] messages;

    public ViewTreeInflater(Context context) {
        this.context = context;
    }

    /**
     * Gives other classes in the package read access to the stored context.
     */
    static Context getContext(ViewTreeInflater inflater) {
        return inflater.context;
    }

    /**
     * The holder is created per call, so state from one layout never reaches the next. The
     * attribute set is the parser's live view, so applyAttributes reads the current tag.
     */
    private void parseLayout(XmlPullParser xmlPullParser, AttributeSet attributeSet, MenuItemListener target) throws XmlPullParserException, IOException {
        int controlFlag = ChannelsActivity.controlFlag;
        DrawableAttributeHolder holder = new DrawableAttributeHolder(this, target);
        // Parsing continues from wherever the parser currently is, which is the document start
        // when called from inflate.
        int eventType = xmlPullParser.getEventType();
        // the first start tag has to be the root tag
        do {
            if (eventType == XmlPullParser.START_TAG) {
                String tagName = xmlPullParser.getName();
                // A root match moves one event past the root start tag; with controlFlag 0 the
                // scan ends there. Otherwise it falls into the throw below.
                if (tagName.equals(rootTag)) {
                    eventType = xmlPullParser.next();
                    if (controlFlag == 0) {
                        break;
                    }
                }
                // The first start tag found, if not the root, ends parsing with messages[1] plus
                // its name. A document with no start tag leaves eventType at END_DOCUMENT, and the
                // second loop then throws.
                throw new RuntimeException(messages[1] + tagName);
            }
            eventType = xmlPullParser.next();
        } while (eventType != XmlPullParser.END_DOCUMENT);
        // skipping marks that the parser is inside an ignored element. skippedTag carries that
        // element's name from one iteration to the next through name.
        boolean done = false;
        String skippedTag = null;
        boolean skipping = false;
        while (!done) {
            String name = skippedTag;
            boolean endTag = false;
            switch (eventType) {
                case XmlPullParser.END_DOCUMENT:
                    // Reaching the document end before the root end tag means the layout is
                    // truncated, so it is reported with messages[2].
                    throw new RuntimeException(messages[2]);
                case XmlPullParser.START_TAG:
                    // With controlFlag 0, a start tag inside a skipped element is ignored.
                    if (skipping && controlFlag == 0) {
                        break;
                    }
                    name = xmlPullParser.getName();
                    // A group start tag has its attributes applied, and name is restored to the
                    // carried skipped name, so skipping state is untouched.
                    if (name.equals(groupTag)) {
                        holder.applyAttributes(attributeSet);
                        if (controlFlag == 0) {
                            name = skippedTag;
                            break;
                        }
                    }
                    // any other tag is skipped up to its end tag
                    skipping = true;
                    // With controlFlag 0, endTag stays false here, so the new tag's name is
                    // carried forward as the one to skip.
                    endTag = controlFlag != 0;
                    break;
                case XmlPullParser.END_TAG:
                    endTag = true;
                    break;
                default:
                    break;
            }
            if (endTag) {
                String endName = xmlPullParser.getName();
                // Skipping ends at the first end tag whose name equals the skipped one. For
                // example, skipping "a" stops at the first "</a>", even when it closes a nested
                // "a".
                if (skipping && endName.equals(name)) {
                    name = null;
                    skipping = false;
                } else {
                    boolean handled = false;
                    // At a group end the holder publishes unless it is already ready; with
                    // controlFlag 0 the group end counts as handled in both cases.
                    if (endName.equals(groupTag)) {
                        if (holder.isReady()) {
                            handled = true;
                        } else {
                            holder.publish();
                            handled = controlFlag == 0;
                        }
                    }
                    // The root end tag, reached while not skipping, finishes the walk; with a
                    // non-zero controlFlag it throws messages[2] instead.
                    if (!handled && endName.equals(rootTag)) {
                        if (controlFlag != 0) {
                            throw new RuntimeException(messages[2]);
                        }
                        done = true;
                    }
                }
            }
            // The parser advances after every event, including the root end, so the loop leaves it
            // one event past the root.
            eventType = xmlPullParser.next();
            if (controlFlag != 0) {
                return;
            }
            // The current name is kept for the next event, so a skipped tag's name lasts until its
            // end tag.
            skippedTag = name;
        }
    }

    private static char[] toKeyChars(String text) {
        char[] chars = text.toCharArray();
        // A one-character input is XORed first with the same key that decodeText uses for slot
        // four.
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 58);
        }
        return chars;
    }

    /**
     * Characters are XORed in place with five fixed keys cycling by index mod 5, and the result is
     * interned.
     */
    private static String decodeText(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 62;
                    break;
                case 2:
                    key = 9;
                    break;
                case 3:
                    key = '}';
                    break;
                default:
                    key = 58;
                    break;
            }
            chars[i] = (char) (c ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Opens the layout resource as an XmlResourceParser and views it as an AttributeSet. Parse
     * errors and IO errors are rethrown as InflateException with messages[0], keeping the cause.
     */
    public void inflate(int layoutId, MenuItemListener target) {
        XmlResourceParser parser = null;
        try {
            parser = this.context.getResources().getLayout(layoutId);
            AttributeSet asAttributeSet = Xml.asAttributeSet(parser);
            parseLayout(parser, asAttributeSet, target);
        } catch (XmlPullParserException e) {
            throw new InflateException(messages[0], e);
        } catch (IOException e2) {
            throw new InflateException(messages[0], e2);
        } finally {
            // The parser is closed on success and on failure; it stays null only if getLayout
            // itself threw.
            if (parser != null) {
                parser.close();
            }
        }
    }

    static {
        // Tag names and three error texts are decoded at class load: messages[0] wraps parse
        // failures, messages[1] reports a wrong root, and messages[2] reports an early end.
        String[] texts = new String[3];
        inflateTag = decodeText(toKeyChars("l[{\032_"));
        rootTag = decodeText(toKeyChars("l[g\010"));
        includeTag = decodeText(toKeyChars("hPj\021Oe["));
        groupTag = decodeText(toKeyChars("hJl\020"));
        nameAttr = decodeText(toKeyChars("o_d\030"));
        typeAttr = decodeText(toKeyChars("uGy\030"));
        texts[0] = decodeText(toKeyChars("DL{\022H!Wg\033V`J`\023]!Sl\023O"));
        texts[1] = decodeText(toKeyChars("DFy\030Yu[m]\006l[g\010\004-\036n\022N!\002"));
        texts[2] = decodeText(toKeyChars("TPl\005Jd]}\030^![g\031\032nX)\020_oK)%wM"));
        messages = texts;
    }

    private Context context;
}
