package com.talvalor.dsm.utils;

import com.talvalor.dsm.Methods;
import com.talvalor.dsm.facade.Criterion;
import com.talvalor.dsm.facade.Helper;
import com.talvalor.dsm.facade.Method;
import com.talvalor.dsm.facade.Model;

import java.awt.Component;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import javax.swing.JOptionPane;

/**
 *
 * Вызовы диалогов, описанные картой: класс диалога и аргументы его конструктора
 * (ключи "class", "constructorArgumentsTypes", "constructorArgumentsValues"),
 * и проверки модели перед расчётом
 */
public final class CallableHelper {

    /**
     * Parameter types are resolved by name with Class.forName, so each must be a fully qualified
     * class name.
     */
    private static final String WINDOW = "java.awt.Window";
    private static final String CRITERION = "com.talvalor.dsm.facade.Criterion";
    /**
     * The boxed Boolean type is used, not the primitive, so a target constructor declared with a
     * primitive boolean is not found. NoSuchMethodException is then printed and no dialog appears.
     */
    private static final String BOOLEAN = "java.lang.Boolean";

    /**
     *
     * Диалоги взвешивания и оценивания по типу Helper.R_* (1-12)
     */
    private static final String[] RATE_DIALOGS = {null,
        "DirectDialog", "RankingDialog", "RatingDialog", "AHPDialog",
        "SwingDialog", "FuzzyDirectDialog", "RandomDirectDialog",
        "ScoringDialog", "TopsisScoringDialog", "PROMScoringDialog", "FuzzyScoringDialog", "RandomScoringDialog"};

    private static final String WEIGHTING = "com.talvalor.dsm.ui.weighting.";
    private static final String EDITOR = "com.talvalor.dsm.ui.dialogs.editor.";

    private CallableHelper() {
    }

    /**
     *
     * Диалог взвешивания или оценивания для типа оценки критерия
     *
     * @param w родительское окно
     * @param c критерий
     * @return вызов; пустая карта, если для типа диалога нет
     */
    public static HashMap<String, Object> getCallableForRate(Window w, Criterion c) {

        int rate = c.getRateType();
        // Out-of-range types give an empty map, which call() treats as nothing to do.
        if (rate < 1 || rate >= RATE_DIALOGS.length) {

            return new HashMap<String, Object>();
        }
        return callable(WEIGHTING + RATE_DIALOGS[rate], new String[]{WINDOW, CRITERION}, new Object[]{w, c});
    }

    /**
     *
     * Диалог характеристик категорий по критерию
     */
    public static HashMap<String, Object> getCategoryCallableForRate(Window w, Criterion c) {

        return callable(WEIGHTING + "CategoryOrdinalScoringDialog", new String[]{WINDOW, CRITERION}, new Object[]{w, c});
    }

    /**
     *
     * Диалог функции принадлежности нечёткого веса
     */
    public static HashMap<String, Object> getCallableForMemFunc(Window w, Criterion c, boolean isModelWeight, boolean isWeightNorm) {

        return callable(EDITOR + "dialogForMemFunc", new String[]{WINDOW, CRITERION, BOOLEAN, BOOLEAN},
                new Object[]{w, c, isModelWeight, isWeightNorm});
    }

    /**
     *
     * Диалог распределения вероятностей случайного веса
     */
    public static HashMap<String, Object> getCallableForProbFunc(Window w, Criterion c, boolean isModelWeight, boolean isWeightNorm) {

        return callable(EDITOR + "dialogForProbFunc", new String[]{WINDOW, CRITERION, BOOLEAN, BOOLEAN},
                new Object[]{w, c, isModelWeight, isWeightNorm});
    }

    /**
     *
     * Создаёт описанный картой диалог и показывает его
     *
     * @param call вызов; null или пустая карта - ничего не делать
     */
    public static void call(HashMap<String, Object> call) {

        if (call == null || call.isEmpty()) {

            return;
        }
        try {

            // The map must hold a String[] and an Object[] under these keys. A wrong type throws
            // ClassCastException, which is not caught here.
            String[] types = (String[]) call.get("constructorArgumentsTypes");
            Class<?>[] classes = new Class<?>[types.length];
            for (int i = 0; i < types.length; i++) {

                classes[i] = Class.forName(types[i]);
            }
            // getConstructor finds only a public constructor whose parameter types match exactly.
            // The values must line up with the types, position by position.
            Object dialog = Class.forName((String) call.get("class")).getConstructor(classes)
                    .newInstance((Object[]) call.get("constructorArgumentsValues"));
            // For a modal dialog, setVisible returns only after the dialog is closed.
            if (dialog instanceof Window) {

                ((Window) dialog).setVisible(true);
            }
        } catch (InvocationTargetException e) {

            // This catch must come before the ReflectiveOperationException catch, since it is a
            // subclass. The cause printed is the exception thrown inside the dialog's constructor.
            e.getCause().printStackTrace();
        } catch (ReflectiveOperationException e) {

            e.printStackTrace();
        }
    }

    /**
     *
     * Рассчитывает модель и сообщает, если данных для расчёта не хватает
     *
     * @param parent родитель сообщения
     * @param onlyScores нужны только оценки: незаданные веса не мешают
     * @return true, если можно показывать результаты
     */
    public static boolean checkModelCorrectness(Component parent, boolean onlyScores) {

        Model model = Model.getInstance();
        // Recalculates the whole model on every check, even when only the result code is needed.
        model.calculate();
        String key;
        switch (model.getCalcResult()) {
            case Helper.CALC_SUCCESS:
                return true;
            case Helper.CALC_FAILED_WEIGHTS:
                // When only scores are needed, a weight failure still counts as success.
                if (onlyScores) {

                    return true;
                }
                key = "core_msg_calc_failed_weights";
                break;
            case Helper.CALC_FAILED_CAT_SCORES:
                key = "core_msg_calc_failed_cat_scores";
                break;
            // Any other result code, not just a score failure, is reported as missing scores.
            default:
                key = "core_msg_calc_failed_scores";
                break;
        }
        JOptionPane.showMessageDialog(parent, LangManager.getString(key),
                LangManager.getString("dlg_title_warning"), JOptionPane.WARNING_MESSAGE);
        return false;
    }

    /**
     *
     * Проверяет, что текущий метод - один из данных
     *
     * @param parent родитель сообщения
     * @param methodTypes допустимые типы методов (Helper.M_*)
     * @return true, если метод подходит
     */
    public static boolean checkModelMethods(Component parent, int[] methodTypes) {

        Method method = Model.getInstance().getCurrentMethod();
        // With no current method the type is 0, so the check passes only if methodTypes contains
        // 0. An empty methodTypes always fails and shows the warning.
        int type = method == null ? 0 : method.getType();
        for (int t : methodTypes) {

            if (t == type) {

                return true;
            }
        }
        String name = method == null ? LangManager.getString("core_msg_no_method") : Methods.getMethodName(type);
        JOptionPane.showMessageDialog(parent, LangManager.getString("core_msg_method_not_supported") + " " + name,
                LangManager.getString("dlg_title_warning"), JOptionPane.WARNING_MESSAGE);
        return false;
    }

    private static HashMap<String, Object> callable(String className, String[] types, Object[] values) {

        HashMap<String, Object> call = new HashMap<String, Object>();
        // These keys must match the ones read in call().
        call.put("class", className);
        call.put("constructorArgumentsTypes", types);
        call.put("constructorArgumentsValues", values);
        return call;
    }

}
