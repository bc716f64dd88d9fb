// Stand-in for android-pdf-viewer's PDFView (plain: the PDF renderer is not rebuilt): load() shows the file's name as text.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;

public class PDFView extends TextView {

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {

        private final File file;

        Configurator(File file) {
            this.file = file;
        }

        public void load() {
            setText(file.getName());
        }
    }
}
