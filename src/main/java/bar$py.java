/*
 * Runs a small Python module on the Jython runtime. The constructor builds two code objects, one
 * for the module body and one for the function bar, and both point back at this instance. When
 * either code object runs, the runtime passes its index to call_function, which sends 0 to f$0 and
 * 1 to bar$1. A constructor must run before getMain or any call, because it fills the static
 * fields.
 */
import org.python.compiler.APIVersion;
import org.python.compiler.Filename;
import org.python.compiler.MTime;
import org.python.core.CodeBootstrap;
import org.python.core.CodeFlag;
import org.python.core.CodeLoader;
import org.python.core.Py;
import org.python.core.PyCode;
import org.python.core.PyFrame;
import org.python.core.PyFunction;
import org.python.core.PyFunctionTable;
import org.python.core.PyObject;
import org.python.core.PyRunnable;
import org.python.core.PyRunnableBootstrap;
import org.python.core.ThreadState;

@APIVersion(36)
@MTime(1429589032000L)
@Filename("bar.py")
public class bar$py extends PyFunctionTable implements PyRunnable {
    /**
     * Each constructor call sets this, so both code objects dispatch to the most recently built
     * instance.
     */
    static bar$py self;

    static PyCode moduleCode;

    public bar$py(String filename) {
        self = this;
        // Here 0 sets the first line, and index 0 sends calls to f$0. The empty name array means
        // the module body takes no parameters.
        moduleCode =
                Py.newCode(0,
                           new String[]{},
                           filename, "<module>",
                           0, false, false, // varargs & varkwargs
                           self,
                           0, // index passed to call_function
                           null, null,
                           0,
                           CodeFlag.CO_GENERATOR_ALLOWED.flag);
        // Here 2 sets this code's first line, and index 1 sends calls to bar$1. The
        // arguments are in the same order as for moduleCode.
        barCode =
                Py.newCode(0,
                           new String[]{},
                           filename, "bar",
                           2, false, false, // varargs & varkwargs
                           self,
                           1, // index passed to call_function
                           null, null,
                           0,
                           CodeFlag.CO_OPTIMIZED.flag | CodeFlag.CO_GENERATOR_ALLOWED.flag);
    }

    public PyCode getMain() {
        return moduleCode;
    }

    public static void main(String[] args) throws Exception {
        // Building the instance fills moduleCode, which then runs as the main program with args.
        Py.runMain(CodeLoader.createSimpleBootstrap(new bar$py("bar$py").getMain()), args);
    }

    public static CodeBootstrap getCodeBootstrap() {
        // The runtime creates the instance by reflection through the String filename constructor.
        return PyRunnableBootstrap.getFilenameConstructorReflectionBootstrap(bar$py.class);
    }

    @Override
    public PyObject call_function(int index, PyFrame frame, ThreadState ts) {
        switch (index) {
            case 0:
                return f$0(frame, ts);
            case 1:
                return bar$1(frame, ts);
            // Any index other than 0 or 1 yields null.
            default:
                return null;
        }
    }

    public PyObject f$0(PyFrame frame, ThreadState ts) {
        frame.setline(2);
        // The function gets an empty defaults array and a null last argument, and it relies on
        // barCode having been set by the constructor.
        frame.setlocal("bar", new PyFunction(frame.f_globals, Py.EmptyObjects, barCode, (PyObject)null));
        frame.f_lasti = -1;
        return Py.None;
    }

    public PyObject bar$1(PyFrame frame, ThreadState ts) {
        frame.setline(3);
        frame.f_lasti = -1;
        return Py.None;
    }

    /**
     * This stays null until a constructor runs.
     */
    static PyCode barCode;

}
