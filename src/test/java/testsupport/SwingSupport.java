package testsupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * EDT and window helpers for dialog tests. Modal dialogs are shown with {@link #later} and driven from
 * the test thread; every wait gives up after {@link #TIMEOUT} ms with an AssertionError, so no test blocks.
 */
public final class SwingSupport {

    public static final long TIMEOUT = 10000;

    private SwingSupport() {
    }

    /** Runs r on the EDT and waits for it; its failure is thrown here. */
    public static void onEdt(Runnable r) {
        onEdt(() -> {
            r.run();
            return null;
        });
    }

    /** Computes c on the EDT and returns its result; its failure is thrown here. */
    public static <T> T onEdt(Callable<T> c) {
        FutureTask<T> task = new FutureTask<>(c);
        try {
            // invokeAndWait throws when called on the EDT itself, so a call already on the EDT
            // runs the task in place.
            if (SwingUtilities.isEventDispatchThread()) task.run();
            else SwingUtilities.invokeAndWait(task);
            // The FutureTask keeps the callable's failure for get, so invokeAndWait itself sees no
            // exception from it.
            return task.get();
        } catch (InterruptedException | InvocationTargetException e) {
            throw new AssertionError(e);
        } catch (java.util.concurrent.ExecutionException e) {
            // Unwrapped so that an AssertionError or RuntimeException from the callable reaches
            // the test as itself, not wrapped.
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            if (e.getCause() instanceof Error) throw (Error) e.getCause();
            throw new AssertionError(e.getCause());
        }
    }

    /** Starts c on the EDT without waiting (it may show a modal dialog); read its result with {@link #result}. */
    public static <T> FutureTask<T> later(Callable<T> c) {
        FutureTask<T> task = new FutureTask<>(c);
        // invokeLater returns at once, so a modal dialog started by c blocks only its nested event
        // loop, never the test thread.
        SwingUtilities.invokeLater(task);
        return task;
    }

    /** Starts r on the EDT without waiting (it may show a modal dialog). */
    public static FutureTask<Void> later(Runnable r) {
        return later(() -> {
            r.run();
            return null;
        });
    }

    /** The result of a task started with {@link #later}, waiting until it has finished. */
    public static <T> T result(FutureTask<T> task) {
        try {
            // Any failure, including a timeout and an exception thrown by the task, becomes an
            // AssertionError with the cause attached.
            return task.get(TIMEOUT, java.util.concurrent.TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            throw new AssertionError("task did not finish", e);
        }
    }

    /** A showing window of this class (or a subclass) and/or with this title (a null criterion matches any), or null. */
    public static Window find(Class<?> cls, String title) {
        return onEdt(() -> {
            for (Window w : Window.getWindows()) {
                // getWindows also lists hidden and disposed windows, so only showing ones count;
                // the first match in its order wins.
                if (w.isShowing() && (cls == null || cls.isInstance(w)) && (title == null || title.equals(titleOf(w)))) {
                    return w;
                }
            }
            return null;
        });
    }

    /** Waits for a showing window of this class. */
    public static <W extends Window> W waitFor(Class<W> cls) {
        // find only returns instances of cls, so this cast cannot fail.
        return cls.cast(waitFor(cls, null));
    }

    /** Waits for a showing window of this class and/or with this title. */
    public static Window waitFor(Class<?> cls, String title) {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            Window w = find(cls, title);
            if (w != null) return w;
            pause();
        }
        throw new AssertionError("no window " + (cls == null ? "" : cls.getSimpleName()) + " " + (title == null ? "" : title));
    }

    /** Waits until the window is no longer showing. */
    public static void waitClosed(Window w) {
        long end = System.currentTimeMillis() + TIMEOUT;
        // isShowing is read on the EDT each round; the timeout is checked only while the window
        // still shows.
        while (onEdt(w::isShowing)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("window still open: " + titleOf(w));
            pause();
        }
    }

    /** Waits for a JOptionPane dialog, answers it with its first choice (OK / Yes) and returns its message. */
    public static String closeOptionPane() {
        return answerOptionPane(null);
    }

    /**
     * Waits for a JOptionPane dialog and answers it: an input pane takes answer as the typed text (OK), another
     * pane takes it as its value (e.g. JOptionPane.CANCEL_OPTION); null is the first choice. Returns its message.
     */
    public static String answerOptionPane(Object answer) {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            String message = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    // Each showing window is searched depth first for a pane, so a pane nested in
                    // any dialog is found.
                    JOptionPane pane = w.isShowing() ? find(w, JOptionPane.class) : null;
                    if (pane != null) {
                        Object[] options = pane.getOptions();
                        if (pane.getWantsInput() && answer != null) pane.setInputValue(answer);
                        // The value is set before dispose because the showing call reads it once
                        // the dialog closes; an input pane always gets OK or its first option.
                        pane.setValue(answer != null && !pane.getWantsInput() ? answer
                                : options == null ? (Object) JOptionPane.OK_OPTION : options[0]);
                        w.dispose();
                        // String.valueOf turns a non-string message into its toString and a null
                        // message into "null".
                        return String.valueOf(pane.getMessage());
                    }
                }
                return null;
            });
            if (message != null) return message;
            pause();
        }
        throw new AssertionError("no option pane");
    }

    /** Waits for a file chooser dialog, selects f in it and approves it (null cancels the chooser). */
    public static void chooseFile(File f) {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (!onEdt(() -> {
            for (Window w : Window.getWindows()) {
                JFileChooser chooser = w.isShowing() ? find(w, JFileChooser.class) : null;
                if (chooser != null) {
                    if (f == null) {
                        chooser.cancelSelection();
                        return true;
                    }
                    chooser.setSelectedFile(f);
                    // The file is set before approving, since approving closes the chooser and its
                    // show call then returns the selection.
                    chooser.approveSelection();
                    return true;
                }
            }
            return false;
        })) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no file chooser");
            pause();
        }
    }

    /** Clicks the button with this text in root (the click may open a modal dialog: it is not waited for). */
    public static void press(Container root, String text) {
        AbstractButton button = onEdt(() -> {
            for (AbstractButton b : all(root, AbstractButton.class, new java.util.ArrayList<>())) {
                // The first matching button in depth-first order is clicked.
                if (text.equals(b.getText())) return b;
            }
            throw new AssertionError("no button " + text);
        });
        // doClick runs later so that a modal dialog opened by the click does not block the test
        // thread.
        later((Runnable) button::doClick);
        // This empty EDT call returns once the click has finished or has entered a modal dialog's
        // event loop, since that loop still runs queued tasks.
        onEdt(() -> { });
    }

    /** Closes the window with its title-bar X (a WINDOW_CLOSING event). */
    public static void closeWithX(Window w) {
        // Dispatching WINDOW_CLOSING runs the window's listeners and default close operation, as a
        // click on X does.
        onEdt(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
    }

    /** Disposes every window still open (for @After). */
    public static void disposeAll() {
        onEdt(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    /** The first component of this class in root, or null. */
    public static <C> C find(Container root, Class<C> cls) {
        // This walks the tree on the calling thread; callers in this class run it inside onEdt.
        java.util.List<C> found = all(root, cls, new java.util.ArrayList<>());
        return found.isEmpty() ? null : found.get(0);
    }

    /** All components of this class in root, depth first. */
    public static <C> java.util.List<C> all(Container root, Class<C> cls, java.util.List<C> into) {
        for (Component c : root.getComponents()) {
            if (cls.isInstance(c)) into.add(cls.cast(c));
            if (c instanceof Container) all((Container) c, cls, into);
        }
        return into;
    }

    /** The text the table shows in a cell: its renderer's label (or the first label inside it), trimmed. */
    public static String shown(javax.swing.JTable table, int row, int column) {
        return onEdt(() -> {
            // prepareRenderer sets the value and selection state as painting does, so the text
            // matches what the table shows.
            Component c = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
            javax.swing.JLabel label = c instanceof javax.swing.JLabel ? (javax.swing.JLabel) c
                    : find((Container) c, javax.swing.JLabel.class);
            return label.getText().trim();
        });
    }

    private static String titleOf(Window w) {
        // A plain Window has no title, so a title criterion never matches it.
        return w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null;
    }

    private static void pause() {
        try {
            // Polls every 20 ms, about 500 times within TIMEOUT.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
