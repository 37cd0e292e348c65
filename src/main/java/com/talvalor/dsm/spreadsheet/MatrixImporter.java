package com.talvalor.dsm.spreadsheet;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Model;
import com.talvalor.dsm.facade.base.DSMDouble;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * This is a class for matrix importer. Can be initialized to read .csv,
 * .xls or .xlsx files and parse them into arrays of criteria, alternatives
 * and their scores.
 *
 */
public final class MatrixImporter {

    /**
     * Names of the criteria.
     */
    private ArrayList criterionNames = null;
    /**
     * Names of the alternatives.
     */
    private ArrayList alternativeNames = null;
    /**
     * Scores of the alternatives.
     */
    private ArrayList scores = null;



    /**
     * Loads a given file and parses it so that can be used to populate a
     * model.
     *
     * @param f the file to use
     * @throws IOException
     */
    public final void loadFile(final File f) throws IOException {
        String path = f.getAbsolutePath();

        ArrayList rows = null;

        // Extension matching is case-sensitive. An unknown extension leaves rows null, and the
        // fields from any earlier load are kept.
        if (path.endsWith(".csv")){
        	rows = readCsv(f);
        } else if (path.endsWith(".xls")) {
        	InputStream ins = null;

            ArrayList content = null;
            ins = new FileInputStream (f);
            HSSFWorkbook wb = new HSSFWorkbook(ins);
            HSSFSheet sheet = wb.getSheetAt(0);
            Iterator rowIter = sheet.iterator(); //iterator over rows

            Row r;
            Cell c;
            Iterator cIter;

            ArrayList row;
            content = new ArrayList();

            while (rowIter.hasNext()) {
                r = (Row)rowIter.next();
                cIter = r.iterator(); //iterator over cells
                row = new ArrayList();
                while (cIter.hasNext()) {
                    c = (Cell)cIter.next();
                    // The cell iterator skips blank cells, so padding with "" keeps list index
                    // equal to column index. For example, cells in columns 0 and 3 give
                    // ["a","","","x"].
                    while (row.size() < c.getColumnIndex()) {
                        row.add("");
                    }
                    switch (c.getCellType()) {
                        case STRING:
                            row.add(c.getStringCellValue());
                            break;
                        case NUMERIC:
                            // Numbers become text such as "5.0", which parseRows reads back with
                            // parseDouble.
                            row.add(Double.toString(c.getNumericCellValue()));
                            break;
                        default:
                            row.add(otherCellText(c));
                            break;
                    }
                }
                content.add(row);
            }
            rows = content;
        } else if (path.endsWith(".xlsx")) {
            rows = readXlsx(f);
        }

        parseRows(rows);

    } // end loadFile()

    private static ArrayList readCsv(final File file) throws IOException {

    	BufferedReader data = null;
        ArrayList rows = new ArrayList();

        String line;

        try {
         data = new BufferedReader(new FileReader(file));

         // read the data
         while ((line = data.readLine()) != null) {
         // There is no quote handling, and split drops trailing empty fields. So "a,b,," gives two
         // items, and the missing scores become null later.
         String[] items = line.split("[;,]"); //split on , or ;
         
         ArrayList elements = new ArrayList(Arrays.asList(items));
         rows.add(elements);
         }
        } catch (IOException e) { //IN CASE THE FILE DOESN'T GET READ
         // Rethrown so the caller sees the failure; the finally block still closes the reader.
         throw e;
        } finally { // close i/o stream before exiting
         if (data != null) {
          try {data.close();} catch (IOException e) {e.printStackTrace();} //IN CASE THE FILE DOESN'T GET CLOSED
         }
        }

     return rows;
    }

    private static ArrayList readXlsx(final File file) throws IOException{
    	ArrayList<ArrayList> rows = new ArrayList<ArrayList>();
    	XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(file));
        XSSFSheet sheet = wb.getSheetAt(0);
        Iterator<Row> rowIter = sheet.iterator(); //iterator over rows
        Iterator<Cell> cIter;
        Row r;
        Cell c;
        
        ArrayList<String> row;

        // Same padding and conversion rules as the .xls branch, so both formats yield identical
        // row lists.
        while (rowIter.hasNext()) {
            r = (Row)rowIter.next();
            cIter = r.iterator(); //iterator over cells
            row = new ArrayList<String>();
            while (cIter.hasNext()) {
                c = (Cell)cIter.next();
                while (row.size() < c.getColumnIndex()) {
                    row.add("");
                }
                switch (c.getCellType()) {
                    case STRING:
                        row.add(c.getStringCellValue());
                        break;
                    case NUMERIC:
                        row.add(Double.toString(c.getNumericCellValue()));
                        break;
                    default:
                        row.add(otherCellText(c));
                        break;
                }
            }
            rows.add(row);
        }

        return rows;
    }

    private static String otherCellText(final Cell c) {
        switch (c.getCellType()) {
            case FORMULA:
                // Formulas use their cached result and are not re-evaluated. Error and blank
                // results become "".
                switch (c.getCachedFormulaResultType()) {
                    case NUMERIC:
                        return Double.toString(c.getNumericCellValue());
                    case STRING:
                        return c.getStringCellValue();
                    case BOOLEAN:
                        return Boolean.toString(c.getBooleanCellValue());
                    default:
                        return "";
                }
            case BOOLEAN:
                return Boolean.toString(c.getBooleanCellValue());
            default:
                return "";
        }
    }

    /**
     * Parses a matrix that was taken from a input table.
     *
     * @param rows table data
     */
    private void parseRows(final ArrayList rows) {
        if (rows == null) {
            return;
        }
        // A header plus at least one data row is required. Otherwise the fields keep their
        // previous values.
        if (rows.size() < 2) {
            return;
        }

        // create the list of criteria
        ArrayList row = (ArrayList) rows.get(0);
        int numrows = rows.size();
        int sz = row.size();

        int numcols = ((ArrayList)rows.get(1)).size();
        // If the header is shorter than the first data row, it is padded on the left. For example,
        // header [c1,c2] with row [a,1,2] becomes ["",c1,c2]. Only row 1 is compared.
        if (numcols > sz) {
            for (int i = 0; i < (numcols - sz); i++) {
                row.add(0,"");
            }
            sz = row.size();
        }

        this.criterionNames = new ArrayList();
        this.alternativeNames = new ArrayList();
        this.scores = new ArrayList();

        // generate the list of criterion names
        String name;
        // Column 0 holds alternative names, so criteria start at column 1.
        for (int i = 1; i < sz; i++) {
            name = (String)row.get(i);
            criterionNames.add(name);
        }

        // for each record in the input table,
        // add new alternative.
        for (int i = 1; i < numrows; i++) {
            row = (ArrayList)rows.get(i);
            // A data row with no cells throws IndexOutOfBoundsException here.
            this.alternativeNames.add(row.get(0));
        }

        // import matrix of scores
        for (int i = 1; i < numrows; i++) {
            row = (ArrayList)rows.get(i);

            // List for one alternative.
        	ArrayList singlesrow = new ArrayList();

            for (int j = 1; j < sz; j++) {
                Double value = null;
                // Missing or blank cells give a null score. Non-numeric text throws
                // NumberFormatException.
                if (j < row.size() && !((String)row.get(j)).trim().isEmpty()) {
                    value = Double.valueOf(
                        Double.parseDouble((String)row.get(j)));
                }
            	singlesrow.add(value);
            }
            this.scores.add(singlesrow);
        } // end for (all table records)
    } // end parseRows(...)

    /**
     * This method takes the loaded (parsed) data and populates a dsm model
     * with a
     * <code>Criterion</code> hierarchy, <code>Alternative</code> set and
     * scores.
     *
     * @param model the model to fill in
     */
    public final void populateModel(final Model model) {
        // adding criteria and their scores.

    	ArrayList criteria = new ArrayList(), alternatives = new ArrayList();

        // Criteria are created under the root in header order, so criteria index j matches score
        // column j.
        if ((criterionNames != null) && (criterionNames.size() > 0)) {
            Criterion critParent = model.getRoot();
            for (Object criterionName : criterionNames) {
                criteria.add(model.createCriterion(critParent, (String) criterionName));
            }
        }

        if ((alternativeNames != null) && (alternativeNames.size() > 0)) {
            for (Object alternativeName : alternativeNames) {
                alternatives.add(model.createAlternative((String) alternativeName));
            }
        }
        // If either list is empty, the entities created above stay in the model but no scores are
        // set and no event fires. This also covers a call made before any load.
        if ((criterionNames == null) || (criterionNames.size() <= 0) ||
            (alternativeNames == null) || (alternativeNames.size() <= 0)) {
            return;
        }

        for (int i = 0; i < alternativeNames.size(); i++) {
            // Score row i was built from the same table row as alternative name i.
            ArrayList singleRow = (ArrayList) scores.get(i);
            Alternative alternative = (Alternative) alternatives.get(i);
            for (int j = 0; j < criterionNames.size(); j++) {
                Criterion c = (Criterion) criteria.get(j);
                // A null score leaves that criterion unset for this alternative.
                if (singleRow.get(j) != null) {
                    c.setScore(alternative.getId(), new DSMDouble(
                        (Double) singleRow.get(j))
                    );
                }
            }
        }

        // A single event is fired after all scores are written.
        model.fireLeafsChangedEvent();
    } // end populateModel()
} // end class
