package com.veldavio.android.data.entity.elements;

/**
 * The header row above the recommended posts; it carries no data of its own.
 */
public class SimpleTextElement extends AbstractElement {

    public SimpleTextElement() {
        super(ElementType.SIMPLE_TEXT);
    }
}
