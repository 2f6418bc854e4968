/*
 * Static helpers for any JTable. copy joins the values of the selected rows and columns, in view
 * order, into tab-separated lines and puts them on the system clipboard. export asks for a target
 * file, adds the extension when it is missing, then writes a header row of column names followed
 * by every row, either as quoted CSV or as an HTML table.
 */
package com.brabeza.viewer;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JTable;

/**
 * What the views with a table share: copying the selected cells as tab-separated text and writing
 * the table to a CSV or HTML file.
 */
public class ViewTables {

    /**
     * Only static methods; no instances.
     */
    private ViewTables() {
    }

    /** Copies the selected cells to the clipboard. */
    public static void copy(JTable table) {
        StringBuffer buffer = new StringBuffer();
        int[] columns = table.getSelectedColumns();
        // One line per selected row, with a tab between cells and none after the last: rows 2 and
        // 3 with columns 0 and 1 give "a\tb\nc\td\n". Null cells are written as empty text.
        for (int row : table.getSelectedRows()) {
            for (int i = 0; i < columns.length; i++) {
                Object value = table.getValueAt(row, columns[i]);
                buffer.append(null == value ? "" : value.toString());
                if (i < columns.length - 1) {
                    buffer.append("\t");
                }
            }
            buffer.append("\n");
        }
        StringSelection selection = new StringSelection(buffer.toString());
        // The StringSelection acts both as the contents and as their owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }

    /** Writes the table to a file the user chooses (ButtonItem.CSV or HTML). */
    public static void export(JTable table, int format) {
        JFileChooser chooser = new JFileChooser();
        if (JFileChooser.APPROVE_OPTION != chooser.showSaveDialog(table)) {
            return;
        }
        // Every format other than ButtonItem.CSV is written as HTML.
        boolean csv = ButtonItem.CSV == format;
        String extension = csv ? ".csv" : ".html";
        File file = chooser.getSelectedFile();
        // The check ignores case, so "plan.CSV" is kept while "plan" becomes "plan.csv".
        if (!file.getName().toLowerCase().endsWith(extension)) {
            file = new File(file.getPath() + extension);
        }
        try (FileWriter out = new FileWriter(file)) {
            out.write(csv ? "" : "<html><body><table>\n");
            // Row -1 writes the column names as the header before the data rows.
            for (int row = -1; row < table.getRowCount(); row++) {
                StringBuffer line = new StringBuffer(csv ? "" : "<tr>");
                for (int column = 0; column < table.getColumnCount(); column++) {
                    Object value = row < 0 ? table.getColumnName(column) : table.getValueAt(row, column);
                    String text = null == value ? "" : value.toString();
                    if (csv) {
                        // Every CSV field is quoted and inner quotes are doubled: say "5" becomes
                        // "say ""5""".
                        line.append(column > 0 ? "," : "").append('"').append(text.replace("\"", "\"\"")).append('"');
                    } else {
                        // The ampersand is escaped first, so the entities made for < and > are not
                        // escaped a second time.
                        line.append(row < 0 ? "<th>" : "<td>")
                                .append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                                .append(row < 0 ? "</th>" : "</td>");
                    }
                }
                out.write(line.append(csv ? "\n" : "</tr>\n").toString());
            }
            out.write(csv ? "" : "</table></body></html>\n");
            out.close();
        } catch (IOException e) {
            // A failed write is only logged; the user gets no message.
            Console.severe(e.getMessage());
        }
    }
}
