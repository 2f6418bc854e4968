/*
 * Menu action that treats the clicked JMenuItem's text as a directory and passes it to
 * ActionHost.openDirectory.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

class MenuItemAction extends AbstractAction{
    final ActionHost owner;



    MenuItemAction(ActionHost o){
        owner=o;

            }



    public void actionPerformed(ActionEvent e) {

       // The cast assumes the event came from a JMenuItem; any other source throws
       // ClassCastException.
       JMenuItem b=(JMenuItem)e.getSource();
       String dir = b.getText();

        ActionHost.openDirectory(dir);


        }
  }
