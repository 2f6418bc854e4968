/*
 * Runs a search over the loaded project and shows the hits. A fixed message is decoded once at
 * class load in the same position-cycled XOR way. Each event checks for a project, brackets the
 * work between `App.beginBusy` and `App.endBusy`, and cleans the search field text. It then asks
 * the project's searcher for matches using the selected criterion and the configured date order.
 * It opens the search results view when there are matches and logs the message when there are
 * none.
 */
package com.brabeza.datepicker;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.spv.SPVFrame;

/**
 * Represents the action for launching search.
 */
@SuppressWarnings({"RedundantArrayCreation", "WeakerAccess"})
class SearchAction extends AbstractAction
{
    final App owner;
    private static final String noResultsMessage;

    static
    {
        char[] chars = "".toCharArray();
        int i = 0;
        do
        {
            int mask;
            switch(i % 5)
            {
                case 0:
                    mask = 116;
                    break;
                case 1:
                    mask = 69;
                    break;
                case 2:
                    mask = 10;
                    break;
                case 3:
                    mask = 56;
                    break;
                default:
                    mask = 75;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            ++i;
        }
        while(i < chars.length);

        noResultsMessage = new String(chars).intern();
    }

    SearchAction(App owner, String name, Icon icon)
    {
        super(name, icon);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        // This return comes before `beginBusy`, so no matching `endBusy` is needed on this path.
        if(null == App.project) // nothing loaded yet, then nothing to list
        {
            Log.error(noResultsMessage);
            return;
        }

        // Every path past this point reaches `endBusy` below, including an empty search field.
        App.beginBusy();

        // execute search depending on currently selected criteria
        String text = App.searchPanel.searchField.getText();
        // The length check runs before trimming, so a field holding only spaces, commas or quotes
        // still reaches the searcher as an empty string.
        if(text.length() > 0)
        {
            // Commas and double quotes become spaces, then the ends are trimmed; for example
            // `"a,b"` becomes ` a b ` and then `a b`.
            text = text.replace(',', ' ');
            text = text.replace('"', ' ');
            text = text.trim();

            int criterion = App.searchPanel.criterionCombo.getSelectedIndex();
            // The searcher is stored in `App.searcher`, replacing any earlier one, so other code
            // sees the one used for the latest search.
            App.searcher = App.project.getSearcher();
            // The date order setting is turned into an order via `DateFormats.orderFor` before it
            // is handed to the searcher.
            String order = Settings.dateOrder().getValue();
            Vector partialResult = App.searcher.search(text, criterion, DateFormats.orderFor(order), App.project);
            if(partialResult.size() != 0)
            {
                App.showView(SPVFrame.VIEW_SEARCH_RESULTS, new SearchResult(partialResult, 0, -1));
                // In verbose mode the message is logged even though results were found.
                if(Strings.verbose)
                    Log.error(noResultsMessage);
            }
            else
                Log.error(noResultsMessage);
        }

        App.endBusy();
    }
}
