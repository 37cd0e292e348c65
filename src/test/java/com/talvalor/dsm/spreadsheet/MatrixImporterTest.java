/*
 * Checks that MatrixImporter turns a CSV, xlsx or xls table into criteria, alternatives and scores
 * of a project. Each test writes its file into a temporary folder and then reads it through
 * importFile, which loads the file and then fills an empty MAVT project. Most tests then check the
 * result with assertProject. The workbooks are built with Apache POI. A score that is not a number
 * must make loadFile throw before any model is touched.
 */
package com.talvalor.dsm.spreadsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.talvalor.dsm.facade.Alternative;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testsupport.Projects;

/**
 * File › New › Tabular data: MatrixImporter reads the file (row 1 the criteria, column 1 the alternatives,
 * the cells the scores) and fills a new project as MainWindow.importLegacyProject does.
 */
public class MatrixImporterTest {

    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so tests can reuse file
     * names without clashing.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static Model importFile(File f) throws IOException {
        MatrixImporter importer = new MatrixImporter();
        // loadFile has to run first: populateModel writes what the importer has already read, and
        // it gets no file of its own.
        importer.loadFile(f);
        Model model = Projects.fresh(Helper.M_MAVT);
        importer.populateModel(model);
        return model;
    }

    /** Checks the criteria under the root, the alternatives and every score against the table. */
    private static void assertProject(Model model, String[] crits, String[] alts, double[][] scores) {
        // Criteria and alternatives are compared by position, so the importer must keep the order
        // of the file's columns and rows.
        ArrayList<Criterion> leafs = model.getLeafCriteria();
        ArrayList<Alternative> alternatives = model.getAlternatives();
        assertEquals(crits.length, leafs.size());
        assertEquals(alts.length, alternatives.size());
        for (int j = 0; j < crits.length; j++) {
            assertEquals(crits[j], leafs.get(j).getName());
            // Every imported criterion must sit directly under the root, so the tree stays flat
            // with no groups.
            assertEquals(model.getRootId(), leafs.get(j).getParentId());
        }
        for (int i = 0; i < alts.length; i++) {
            assertEquals(alts[i], alternatives.get(i).getName());
            for (int j = 0; j < crits.length; j++) {
                // Each score is looked up on the criterion by the alternative's id and compared
                // within 1e-9, which leaves room for decimals such as 12.5.
                assertEquals(scores[i][j], leafs.get(j).getScoreDouble(alternatives.get(i).getId()).getDValue(), 1e-9);
            }
        }
    }

    @Test
    public void importsACsvFileSeparatedByCommasOrSemicolons() throws IOException {
        File f = tmp.newFile("cars.csv");
        // The header begins with a separator, so the top-left cell is empty. Car A uses commas and
        // Car B uses semicolons, so both separators are accepted, even mixed in one file. The 12.5
        // is written with a dot as the decimal mark.
        Files.write(f.toPath(), ";Price;Speed\nCar A,10,200\nCar B;12.5;180\n".getBytes(StandardCharsets.UTF_8));
        assertProject(importFile(f), new String[] {"Price", "Speed"}, new String[] {"Car A", "Car B"},
                new double[][] {{10, 200}, {12.5, 180}});
    }

    /** The top-left cell stays blank, as spreadsheets leave it: the criteria row is one cell short. */
    private File writeWorkbook(Workbook wb, String name) throws IOException {
        Sheet sheet = wb.createSheet("Matrix");
        Row head = sheet.createRow(0);
        // Cells start at column 1, so row 0 has no cell at column 0 at all.
        head.createCell(1).setCellValue("Cost");
        head.createCell(2).setCellValue("Area");
        head.createCell(3).setCellValue("Risk");
        Object[][] rows = {{"Site 1", 3.5, 120.0, 1.0}, {"Site 2", 2.0, 80.0, 4.0}};
        for (int r = 0; r < rows.length; r++) {
            Row row = sheet.createRow(r + 1);
            row.createCell(0).setCellValue((String) rows[r][0]);
            // The cast unboxes the Double so that the numeric setCellValue is called and the cell
            // holds a number, not text.
            for (int c = 1; c < rows[r].length; c++) row.createCell(c).setCellValue((Double) rows[r][c]);
        }
        File f = tmp.newFile(name);
        try (OutputStream out = new FileOutputStream(f)) {
            wb.write(out);
        }
        // The workbook is closed after it is written, so each call needs a new workbook object.
        wb.close();
        return f;
    }

    @Test
    public void importsTheFirstSheetOfXlsxAndXlsFiles() throws IOException {
        String[] crits = {"Cost", "Area", "Risk"};
        String[] alts = {"Site 1", "Site 2"};
        double[][] scores = {{3.5, 120, 1}, {2, 80, 4}};
        // The same table goes through both POI formats: XSSF writes the zipped XML xlsx and HSSF
        // writes the binary xls.
        assertProject(importFile(writeWorkbook(new XSSFWorkbook(), "sites.xlsx")), crits, alts, scores);
        assertProject(importFile(writeWorkbook(new HSSFWorkbook(), "sites.xls")), crits, alts, scores);
    }

    /** Site 1 has no Cost cell and a formula for Area: its Risk stays under Risk. */
    @Test
    public void aMissingCellOrAFormulaKeepsTheOtherScoresUnderTheirCriteria() throws IOException {
        Workbook wb = new XSSFWorkbook();
        Sheet sheet = wb.createSheet("Matrix");
        Row head = sheet.createRow(0);
        head.createCell(1).setCellValue("Cost");
        head.createCell(2).setCellValue("Area");
        head.createCell(3).setCellValue("Risk");
        Row row = sheet.createRow(1);
        // Site 1 gets no cell at column 1, so its Cost is missing entirely.
        row.createCell(0).setCellValue("Site 1");
        row.createCell(2).setCellFormula("60*2");
        row.createCell(3).setCellValue(4.0);
        // evaluateAll stores the formula result, 120, as the cell's cached value, so the saved
        // file holds a number beside the formula.
        wb.getCreationHelper().createFormulaEvaluator().evaluateAll();
        File f = tmp.newFile("gaps.xlsx");
        try (OutputStream out = new FileOutputStream(f)) {
            wb.write(out);
        }
        wb.close();
        Model model = importFile(f);
        ArrayList<Criterion> leafs = model.getLeafCriteria();
        long site = model.getAlternatives().get(0).getId();
        // Leaf 1 is Area. If the missing Cost cell shifted the later cells one place left, Area
        // would get 4 and this check would fail.
        assertEquals(120, leafs.get(1).getScoreDouble(site).getDValue(), 1e-9);
        assertEquals(4, leafs.get(2).getScoreDouble(site).getDValue(), 1e-9);
    }

    @Test
    public void aScoreThatIsNoNumberFailsTheReading() throws IOException {
        File f = tmp.newFile("bad.csv");
        // The header has one criterion, Price, and the text cheap sits where its score should be.
        Files.write(f.toPath(), ",Price\nCar A,cheap\n".getBytes(StandardCharsets.UTF_8));
        try {
            new MatrixImporter().loadFile(f);
            fail("a non-number score was read");
        } catch (NumberFormatException expected) {
            // MainWindow.readLegacyProject shows msg_error_file_reading for it
        }
    }
}
