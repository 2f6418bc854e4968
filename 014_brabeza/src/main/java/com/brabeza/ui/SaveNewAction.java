/*
 * Menu action that stores a value entered through CacheOwner under a fixed index, records it in
 * the shared history, adds a matching node to the document model and redraws the tabs. On each
 * trigger it first selects that index in the current tab selection and goes on only when
 * CacheOwner reports status 1, ending by dismissing the panel.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SaveNewAction extends AbstractAction
{
    final int index;
    final IndexedStringMap map;
    final DocumentPanel document;
    /**
     * Set once by the static initializer and interned; used both as the history key and as the new
     * ValueNode's second argument.
     */
    private static String actionKey;

    SaveNewAction(DocumentPanel documentpanel, String s, int i, IndexedStringMap indexedstringmap)
    {
        super(s);
        document = documentpanel;
        index = i;
        map = indexedstringmap;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        CacheOwner.select(document.tabs.getSelection(), index);
        // Any other status leaves the map, history and model untouched.
        if(CacheOwner.status == 1)
        {
            String s = CacheOwner.getInput();
            map.put2(index, s);
            AppState.history.add(actionKey, new com.brabeza.HistoryEntry(index, com.brabeza.EntryKind.VALUE, s, null, true));
            document.model.add(new ValueNode(DocumentPanel.find(document).getId(), actionKey));
            // Runs after the node is added so the redrawn tabs include it.
            document.tabs.refresh(false, document.model, true);
            DocumentPanel.dismiss(document);
        }
    }

    static 
    {
        // XORs each char with a key that repeats every five positions
        char ac[] = "".toCharArray();
        int j = 0;
        while(j < ac.length)
        {
            int key;
            switch(j % 5)
            {
            case 0:
                key = 93;
                break;
            case 1:
                key = 88;
                break;
            case 2:
                key = 44;
                break;
            case 3:
                key = 40;
                break;
            default:
                key = 103;
                break;
            }
            ac[j] = (char)(ac[j] ^ key);
            j++;
        }
        actionKey = (new String(ac)).intern();
    }
}
