/*
 * Thread that opens a ViewDialog for the mode reported by Viewer.modeSelector, using the matching
 * view object held on Viewer. An unsupported mode is logged through ErrorLog with a message built
 * in the static initializer.
 */
package com.brabeza.details;

class LaunchThread extends Thread
{

    @Override
    public void run()
    {
        boolean flag = Messages.flag;
        // With Messages.flag false, each case opens one dialog and returns. With it true, each
        // case falls into the following ones, opening a dialog for every later case and ending at
        // the error log. Modes 5, 6, 7 and any other value not listed go straight to the default.
        switch(Viewer.modeSelector.getMode())
        {
        case 0:
            new ViewDialog(true, Viewer.mode0View);
            if(!flag)
                return;

        case 11:
            new ViewDialog(true, Viewer.mode11View);
            if(!flag)
                return;

        case 10:
            new ViewDialog(true, Viewer.mode10View);
            if(!flag)
                return;

        case 8:
            new ViewDialog(true, Viewer.mode8View);
            if(!flag)
                return;

        case 2:
            new ViewDialog(true, Viewer.mode2View);
            if(!flag)
                return;

        case 3:
            new ViewDialog(true, Viewer.mode3View);
            if(!flag)
                return;

        case 1:
            new ViewDialog(true, Viewer.mode1View);
            if(!flag)
                return;

        case 9:
            new ViewDialog(true, Viewer.mode9View);
            if(!flag)
                return;

        case 4:
            new ViewDialog(true, Viewer.mode4View);
            if(!flag)
                return;

        default:
            ErrorLog.error(invalidModeMessage);
            break;
        }
    }

    LaunchThread(Viewer viewer)
    {
        super();
        owner1 = viewer;
    }

    final Viewer owner1;
    private static String invalidModeMessage;

    static
    {
        // XOR-masked message text
        char ac[] = "".toCharArray();
        int i = 0;
        do
        {
            int key;
            // The key repeats every five characters: index 7 gives 7 % 5 = 2, so that character is
            // XORed with 75.
            switch(i % 5)
            {
            case 0:
                key = 50;
                break;
            case 1:
                key = 20;
                break;
            case 2:
                key = 75;
                break;
            case 3:
                key = 33;
                break;
            default:
                key = 57;
                break;
            }
            ac[i] = (char)(ac[i] ^ key);
            i++;
        } while(i < ac.length);
        // intern() makes the message share the pooled String instance.
        invalidModeMessage = new String(ac).intern();
    }
}
