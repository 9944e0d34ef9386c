/*
 * Exports the selected rows of a TransferTable by drag or clipboard: createTransferable snapshots
 * the rows, and after a move exportDone removes them from the model. It shares addIndex and
 * addCount with RowImportHandler, which sets them when rows are inserted into this table during
 * the same drag, so the removals skip past the new rows. This handler itself refuses every import.
 */
package telnevan;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragSource;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.TransferHandler;

public class RowExportHandler extends BaseTransferHandler {
    public RowExportHandler(TransferTable table) {
        this.table = table;
    }

    protected TransferTable table;
    /**
     * Row where RowImportHandler inserted rows dropped into this same table, and how many; -1 when
     * the current export inserted none here.
     */
    int addIndex = -1;
    int addCount = 0;

    public boolean canImport(JComponent c, DataFlavor[] flavors) {
        return false;
    }

    protected Transferable createTransferable(JComponent c) {
        // Clears an insert position left by an earlier drag, so exportDone does not shift rows for
        // an export that inserted nothing here.
        addIndex = -1;
        TransferTable table = (TransferTable) c;
        return new RowTransferable(table, table.getSelectedRows());
    }

    public void exportAsDrag(JComponent comp, InputEvent e, int action) {
        super.exportAsDrag(comp, e, action);
    }

    protected void exportDone(JComponent c, Transferable data, int action) {
        System.out.println("action = " + action);
        if (action == TransferHandler.MOVE) {
            try {
                RowData[] rows = (RowData[]) data.getTransferData(RowTransferable.FLAVOR);
                int[] selRows = table.getSelectedRows();
                // Each removal moves later rows up by one, so skew is subtracted; this relies on
                // the rows arriving in ascending order, as getSelectedRows gives them.
                int skew = 0;
                // Example: source rows 2 and 5, with two rows inserted at 3. Row 2 is removed at
                // 2; row 5 now sits at 7, minus skew 1, so 6 is removed.
                for (RowData row : rows) {
                    // Rows dropped above a source row into this same table moved it down.
                    int index = addIndex >= 0 && row.rowIndex >= addIndex ? row.rowIndex + addCount : row.rowIndex;
                    ((RowTableModel) table.getModel()).removeRow(index - skew);
                    skew++;
                }
                // Re-adds the selection indices read before the removals, unchanged; the removals
                // do not shift them.
                for (int selRow : selRows) {
                    table.getSelectionModel().addSelectionInterval(selRow, selRow);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void exportToClipboard(JComponent comp, Clipboard clip, int action) {
        super.exportToClipboard(comp, clip, action);
    }

    public int getSourceActions(JComponent c) {
        return COPY_OR_MOVE;
    }

    public Icon getVisualRepresentation(Transferable t) {
        float dragScale = 1;
        // Uses DragScale.scale only when the platform can show drag images; otherwise the image is
        // rendered at scale 1.
        if (DragSource.isDragImageSupported())
            dragScale = DragScale.scale;
        BufferedImage img = RowImageRenderer.createDragImage(table, table.getSelectedRows(), dragScale);
        return new ImageIcon(img);
    }
}
