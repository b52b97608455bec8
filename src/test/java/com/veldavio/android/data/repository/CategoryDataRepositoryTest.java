/*
 * Checks the category repository end to end: categories are written straight into a local store,
 * then driven through the selection, position and manage-list use cases or read back by id. Every
 * test starts from its own DataLayer, so the store holds only what that test saved.
 */
package com.veldavio.android.data.repository;

import static com.veldavio.android.data.DataLayer.category;
import static com.veldavio.android.data.DataLayer.execute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldavio.android.data.DataLayer;
import com.veldavio.android.data.entity.Category;
import com.veldavio.android.data.network.request.CategoryPositionRequest;
import com.veldavio.android.data.network.request.CategorySelectionRequest;
import com.veldavio.android.data.network.response.Either;
import com.veldavio.android.domain.category.ChangeCategoryPositionUseCase;
import com.veldavio.android.domain.category.GetManageCategoriesUseCase;
import com.veldavio.android.domain.category.SelectCategoryUseCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryDataRepositoryTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets a separate DataLayer and
     * its saved categories never carry into another test.
     */
    private final DataLayer data = new DataLayer();

    /**
     * Builds a selection use case over the repository, asks it to set the category active (the
     * true flag), and returns the use case's Either result without unwrapping it, so callers can
     * check both the success and the error branch.
     */
    private Either<? extends Exception, ? extends Category> select(int categoryId) throws InterruptedException {
        SelectCategoryUseCase select = new SelectCategoryUseCase(data.categories);
        select.setRequest(new CategorySelectionRequest(categoryId, true));
        return execute(select);
    }

    /**
     * Runs a position change for one category and discards the result; the tests only observe its
     * effect through the manage list afterwards.
     */
    private void move(int categoryId, int position) throws InterruptedException {
        ChangeCategoryPositionUseCase move = new ChangeCategoryPositionUseCase(data.categories);
        move.setCategoryPositionRequest(new CategoryPositionRequest(categoryId, position));
        execute(move);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void selectedAndReorderedCategoriesReadBack() throws InterruptedException {
        data.localCategoryStore.saveCategories(Arrays.asList(category(1, "latest"), category(2, "sport"), category(3, "culture")));

        // The cast to Either.Value checks the runtime class, so a failed selection would throw
        // ClassCastException here instead of reaching isActive.
        assertTrue(((Either.Value<Category>) select(3)).getValue().isActive());
        // Category 3 moves to the top and then category 2 to the second place, so the expected
        // manage order is 3 and then 2.
        move(3, 0);
        move(2, 1);

        // The manage list holds two of the three saved categories, without id 1, in the order set
        // by the two moves; only the selected category 3 is active.
        List<Category> manage = ((Either.Value<List<Category>>) execute(new GetManageCategoriesUseCase(data.categories))).getValue();
        assertEquals(2, manage.size());
        assertEquals(3, manage.get(0).getId());
        assertTrue(manage.get(0).getActive());
        assertEquals(2, manage.get(1).getId());
        assertFalse(manage.get(1).getActive());
    }

    @Test
    public void savedCategoryKeepsItsPostCount() {
        Category sport = category(2, "sport");
        sport.setCount(12);
        data.localCategoryStore.saveCategories(Arrays.asList(sport));

        // The count set on the entity before saving must come back unchanged when the category is
        // read by id.
        assertEquals(12, data.categories.byId(2).getCount());
    }

    @Test
    public void selectingAnUnknownCategoryIsAnError() throws InterruptedException {
        data.localCategoryStore.saveCategories(Arrays.asList(category(2, "sport")));

        // Id 99 was never saved, so the selection must fail rather than create a category.
        Either<? extends Exception, ? extends Category> result = select(99);

        assertEquals("no category", ((Either.Error<Exception>) result).getError().getMessage());
        // The failed selection must leave the categories that do exist untouched, so category 2
        // stays inactive.
        assertFalse(data.categories.byId(2).getActive());
    }
}
