package com.brabeza.steelj;

import java.util.Vector;

/**
 * Class used for storing search results of MS Project files by SteelJ.
 *
 * @see SearchManager
 */
public class SearchResult {

    /**
     * Column type is text search.
     */
    public static final int TYPE_TEXT = 0;


    /**
     * Column type is date search on a single column.
     */
    public static final int TYPE_DATE = 1;


    /**
     * Column type is date search on a column date range.
     */
    public static final int TYPE_DATE_RANGE = 2;


    /**
     * Mark column as empty.
     */
    public static final int EMPTY_COLUMN = -1;


    /**
     * Type of search result.
     */
    private int type = EMPTY_COLUMN;


    /**
     * Searchable object with a match.
     */
    private Searchable searchable = null;


    /**
     * Column identifiers of search result.  Date search results should have 2 columns.
     */
    private int columns[] = null;


    /**
     * Search query used to match search value.
     */
    private Vector searchQuery = null;


    /**
     * Constructs a SearchResult object.  Specifies a search result's parameters.
     *
     * @param type           Type of result as according to the SearchResult.TYPE_* properties.
     * @param searchable     Object with a matched key.
     * @param col1           Column with matched value.
     * @param col2           Second column if doing a date range search.
     * @param searchTokens   Search query terms.
     */
    public SearchResult(int type, Searchable searchable, int col1, int col2, Vector searchTokens) {
        this.type = type;
        this.searchable = searchable;
        // The given Vector is kept, not copied; SearchManager hands the same vector to every
        // result of one search.
        searchQuery = searchTokens;
        // There are always two slots. For TYPE_TEXT and TYPE_DATE the second holds EMPTY_COLUMN,
        // and only range results give it meaning.
        columns = new int[2];
        columns[0] = col1;
        columns[1] = col2;
    }


    /**
     * Returns the result type by using the SearchResult.TYPE_* properties..
     *
     * @return Result type.
     */
    public int getType() {
        return type;
    }


    /**
     * Returns searchable object matched in search.
     *
     * @return Return searchable object matched in search.
     */
    public Searchable getSearchable() {
        return searchable;
    }


    /**
     * Returns column position of matched values.
     *
     * @return Array of column position(s).
     */
    public int[] getColumns() {
        // This returns the internal array, so changes made through it alter this result.
        return columns;
    }


    /**
     * Returns search query tokens used for search.
     *
     * @return Search query tokens.
     */
    public Vector getSearchQuery() {
        return searchQuery;
    }


    /**
     * Returns a textual representation of search result.
     *
     * @return Textual representation of search result.
     */
    @Override
    public String toString() {
        StringBuffer textOut = new StringBuffer();

        // determine object names
        String sName = null;
        String sColumnName = null;
        String dName = null;
        String dColumnName = null;
        SteelJTask task = null;

        // get searchable column
        if (searchable instanceof SteelJTask) {
            task = (SteelJTask) searchable;
            sName = task.get(columns[0]).toString();
            sColumnName = SteelJColumn.getColumn(columns[0]).getName();
        } else {
            // searchable is a resource object
            sName = searchable.getSearchableName();
            sColumnName = "Resource Name";
        }

        // determine result type
        String rType = null;
        switch (type) {
            case TYPE_TEXT:
                rType = "Text";
                break;
            case TYPE_DATE:
                rType = "Date";
                break;
            // This branch covers TYPE_DATE_RANGE and also any unknown type, so both read
            // columns[1].
            default:
                rType = "Date Range";

                if (searchable instanceof SteelJTask) {
                    if (null != task) {
                        dName = task.get(columns[1]).toString();
                    }
                }

                dColumnName = SteelJColumn.getColumn(columns[1]).getName();
                break;
        }

        // generate output
        textOut.append("\n");
        textOut.append("Type: ");
        textOut.append(rType);
        textOut.append("\n");
        textOut.append("Object Name: ");
        textOut.append(searchable.getSearchableName());
        textOut.append("\n");
        textOut.append("Searched Column Name: ");
        textOut.append(sColumnName);
        textOut.append("\n");
        textOut.append("Searched Column Data: ");
        textOut.append(sName);
        textOut.append("\n");

        // only display data for 2nd column if it exists
        if (null != dName && null != dColumnName) {
            textOut.append("Searched Column Name 2: ");
            textOut.append(dColumnName);
            textOut.append("\n");
            textOut.append("Searched Column Data 2: ");
            textOut.append(dName);
            textOut.append("\n");
        }

        // return output
        return textOut.toString();
    }

}
