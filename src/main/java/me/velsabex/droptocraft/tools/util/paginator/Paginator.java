package me.velsabex.droptocraft.tools.util.paginator;

import java.util.List;

import lombok.RequiredArgsConstructor;

/**
 * Pages count from 0; a page exists when it holds at least one item.
 */
@RequiredArgsConstructor
public class Paginator<T> {

    private final int perPage;
    private final List<T> items;

    public int getTotal() {
        return items.size();
    }

    public boolean exists(int page) {
        // With 45 per page and 46 items, page 1 exists because 1 × 45 < 46.
        return page >= 0 && page * perPage < items.size();
    }

    public List<T> getPage(int page) {
        // Only for a page that exists, or subList throws; page 1 of 46 items is 45 to 46.
        return items.subList(page * perPage, Math.min(items.size(), (page + 1) * perPage));
    }

}
