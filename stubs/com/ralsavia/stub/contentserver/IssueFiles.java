/*
 * Part of the stand-in content server (see ContentServer): makes the issue files it serves
 * (PDF parts, hpub/folio zips, placeholder PNGs) from the page texts in the data files.
 */
package com.ralsavia.stub.contentserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.zip.*;
import javax.imageio.ImageIO;

final class IssueFiles {
    /** Fixed time of the zip entries, so that the same data always gives the same bytes. */
    private static final long ZIP_TIME = 1767225600000L; // 2026-01-01

    static {
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * A PDF 1.4 file with one A4 page per text, headed "Page n" counting from firstPageNo. Each page
     * has three link annotations along its foot: a web link, a link to the next page of the issue's
     * pageCount (the last page's to the first) and a link to its article.
     */
    static byte[] pdf(List<String> texts, int firstPageNo, String publicationId, String issueId, int pageCount) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pages = texts.size();
        int objects = 3 + 5 * pages;
        int[] offsets = new int[objects + 1];
        write(out, "%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) kids.append(4 + 5 * i).append(" 0 R ");
        object(out, offsets, 1, "<< /Type /Catalog /Pages 2 0 R >>");
        object(out, offsets, 2, "<< /Type /Pages /Kids [ " + kids + "] /Count " + pages + " >>");
        object(out, offsets, 3, "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica"
                + " /Encoding /WinAnsiEncoding >>");
        for (int i = 0; i < pages; i++) {
            int page = 4 + 5 * i, pageNo = firstPageNo + i;
            object(out, offsets, page, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842]"
                    + " /Resources << /Font << /F1 3 0 R >> >> /Contents " + (page + 1) + " 0 R"
                    + " /Annots [ " + (page + 2) + " 0 R " + (page + 3) + " 0 R " + (page + 4) + " 0 R ] >>");
            String[] links = {"http://example.com/" + publicationId + "/" + issueId + "/" + pageNo,
                    "ralsavia://read/" + publicationId + "/" + issueId + "/" + (pageNo % pageCount + 1), "article" + pageNo + ".html"};
            for (int k = 0; k < links.length; k++) {
                object(out, offsets, page + 2 + k, "<< /Type /Annot /Subtype /Link /Rect [" + (36 + 176 * k) + " 48 "
                        + (200 + 176 * k) + " 120] /Border [0 0 0] /A << /S /URI /URI (" + escape(links[k]) + ") >> >>");
            }
            StringBuilder content = new StringBuilder();
            content.append("BT /F1 48 Tf 72 740 Td (").append(escape("Page " + (firstPageNo + i)))
                    .append(") Tj ET\nBT /F1 18 Tf 24 TL 72 660 Td\n");
            for (String line : wrap(texts.get(i), 50)) content.append('(').append(escape(line)).append(") Tj T*\n");
            content.append("ET");
            byte[] stream = content.toString().getBytes(StandardCharsets.ISO_8859_1);
            object(out, offsets, page + 1, "<< /Length " + stream.length + " >>\nstream\n"
                    + new String(stream, StandardCharsets.ISO_8859_1) + "\nendstream");
        }
        int xref = out.size();
        StringBuilder tail = new StringBuilder("xref\n0 " + (objects + 1) + "\n0000000000 65535 f \n");
        for (int i = 1; i <= objects; i++) tail.append(String.format("%010d 00000 n \n", offsets[i]));
        tail.append("trailer\n<< /Size ").append(objects + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        write(out, tail.toString());
        return out.toByteArray();
    }

    private static void object(ByteArrayOutputStream out, int[] offsets, int number, String body) {
        offsets[number] = out.size();
        write(out, number + " 0 obj\n" + body + "\nendobj\n");
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    private static List<String> wrap(String text, int width) {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            if (line.length() > 0 && line.length() + 1 + word.length() > width) {
                lines.add(line.toString());
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        if (line.length() > 0) lines.add(line.toString());
        return lines;
    }

    /** An hpub/folio zip: book.json listing page1.html.. and one small HTML page per text. */
    static byte[] zip(String title, List<String> texts, String bookJson) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            entry(zip, "book.json", bookJson);
            for (int i = 0; i < texts.size(); i++) {
                int k = i + 1;
                entry(zip, "page" + k + ".html", "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>"
                        + html(title) + " - Page " + k + "</title></head>\n<body><h1>Page " + k + "</h1><p>"
                        + html(texts.get(i)) + "</p></body></html>\n");
            }
        }
        return bytes.toByteArray();
    }

    private static void entry(ZipOutputStream zip, String name, String text) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(ZIP_TIME);
        zip.putNextEntry(entry);
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A PNG of one solid colour (a hex colour such as "#1f77b4"). */
    static byte[] png(String color, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
