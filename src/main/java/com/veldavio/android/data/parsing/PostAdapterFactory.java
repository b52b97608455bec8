/*
 * Hooks into Gson so that Post and its subclasses get extra work after normal deserialization.
 * create wraps Gson's default adapter for Post in PostTypeAdapter. read lets that default adapter
 * fill the fields first. It then parses the raw content array into typed elements with
 * ElementsFactory and turns the raw reactions JSON into a list of ReactionModel. write passes
 * straight through to the default adapter.
 */
package com.veldavio.android.data.parsing;

import com.veldavio.android.data.entity.Post;
import com.veldavio.android.data.entity.ReactionModel;
import com.veldavio.android.data.entity.elements.AbstractElement;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Кастомный адаптер парсинга поля Post.content, тип данных JsonArray это массив элементов,
 * которые разбираются ElementsFactory в список элементов; также разбирается список реакций.
 */

public class PostAdapterFactory implements TypeAdapterFactory {

  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
    // isAssignableFrom also matches subclasses of Post; returning null for other types lets Gson
    // try its other factories.
    if (Post.class.isAssignableFrom(type.getRawType())) {
      // getDelegateAdapter skips this factory, so the adapter it returns does not come back here
      // and recurse.
      TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
      TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      // nullSafe turns a JSON null into a null Post without calling read.
      return new PostTypeAdapter(delegate, elementAdapter, gson).nullSafe();
    }
    return null;

  }

  public static class PostTypeAdapter<T> extends TypeAdapter<T> {

    private final TypeAdapter<T> delegate;
    private final TypeAdapter<JsonElement> elementAdapter;
    private final Gson gson;

    public PostTypeAdapter(TypeAdapter<T> delegate, TypeAdapter<JsonElement> elementAdapter,
                           Gson gson) {
      this.delegate = delegate;
      this.elementAdapter = elementAdapter;
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
      delegate.write(out, value);
    }

    @Override
    public T read(JsonReader in) throws IOException {

      //Парсинг всех зависимых объектов
      T result = delegate.read(in);

      Post post = (Post) result;
      JsonArray contentArray = post.getContent();
      // Returning early also skips parsing the reactions, so reactionList keeps whatever the
      // default adapter left in it.
      if (contentArray == null) return result;

      ElementsFactory factory = new ElementsFactory();
      List<AbstractElement> elements = factory.parse(contentArray);
      post.setContentElements(elements);

      // The anonymous subclass keeps the generic type ArrayList<ReactionModel> at runtime so Gson
      // knows the element class.
      Type reactionsType = new TypeToken<ArrayList<ReactionModel>>() {
      }.getType();
      // If the reactions JSON is absent, Gson returns null here, so the list set on the post can
      // be null.
      List<ReactionModel> reactionList = gson.fromJson(post.getReactionsJsonArray(), reactionsType);
      post.setReactionList(reactionList);

      return result;
    }
  }
}
