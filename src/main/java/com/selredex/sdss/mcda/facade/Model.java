/*
 * Holds one DSMModel built for an MCDA method chosen from startup arguments, plus a queue of
 * outgoing branch messages. init must run first because it creates both the model and the queue,
 * and clear, packOutMessage, getOutMessage, save and load all use one or the other. packOutMessage
 * queues messages as maps, and getOutMessage drains them in one batch. save and load stream the
 * model to and from a file path and report success as a boolean. A failed load falls back to
 * init(null).
 */
package com.selredex.sdss.mcda.facade;

import com.talvalor.dsm.LicenseKeyStore;
import com.talvalor.dsmlib4.DSMModel;
import com.talvalor.dsmlib4.methods.DSMMethod;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Модель, включает набор MCDA методов 
 * может управлять стандартной моделью, выполнения очереди сообщений и вкдлючает операции обработки ошибок и уведомления. 
 */
public class Model
{
    /**
     * Set by init, and replaced by init again when load fails. It is null until init runs, so
     * every member that touches it needs init first.
     */
    private DSMModel model;

    /**
     * Holds pending outgoing messages, each a map built by packOutMessage. It is null until init,
     * which also resets it to an empty list.
     */
    private ArrayList messageQueue = null;

    public static final boolean DEBUG = true;

    /**
     * модель инициализирует стандартную модель ( по умолчанию - MAVT )
     */
    public void init(String[] args)
    {
        System.out.println("Model.init");
        // These defaults apply when args is null or holds none of the flags below: type 1, titled
        // MAVT.
        int modelType = 1;
        String methodTitle = "MAVT";
        if (args != null)
        {
            ArrayList arg = new ArrayList();
            for (int i = 0; i < args.length; i++)
                arg.add(args[i]);
            // Flags are tested in this fixed order and the first match wins. For example, args
            // {"x", "dsmPlugin_mAHP"} gives type 3 with title AHP, while args holding both
            // dsmPlugin_mTopsis and dsmPlugin_mAHP give type 2 (TOPSIS).
            if (arg.contains("dsmPlugin_mMAVT"))
            {
                modelType = 1;
                methodTitle = "MAVT";
            } else if (arg.contains("dsmPlugin_mTopsis"))
            {
                modelType = 2;
                methodTitle = "TOPSIS";
            } else if (arg.contains("dsmPlugin_mAHP"))
            {
                modelType = 3;
                methodTitle = "AHP";
            } else if (arg.contains("dsmPlugin_mPROMETHEE"))
            {
                modelType = 4;
                methodTitle = "PROMETHEE";
            } else if (arg.contains("dsmPlugin_mMAUT"))
            {
                modelType = 5;
                methodTitle = "MAUT";
            } else if (arg.contains("dsmPlugin_mProMAA"))
            {
                modelType = 6;
                methodTitle = "PROMAA";
            } else if (arg.contains("dsmPlugin_mFuzzyMAVT"))
            {
                modelType = 7;
                methodTitle = "FMAVT";
            } else if (arg.contains("dsmPlugin_mFMAA"))
            {
                modelType = 8;
                methodTitle = "FMAA";
            } else if (arg.contains("dsmPlugin_mFlowSort"))
            {
                modelType = 9;
                methodTitle = "FLOWSORT";
            }
        }

        model = new DSMModel("TASK", modelType);

        DSMMethod method = model.getCurrentMethod();

        // Title and description are set only when the new model reports a current method;
        // otherwise the chosen title is dropped.
        if (method != null)
        {
            method.setTitle(methodTitle);
            method.setDescription(methodTitle);
        }
        messageQueue = new ArrayList();
    }

    /**
     * модель очищает собственные поля
     */
    public void clear()
    {
        model.clearModel();
    }

    public DSMModel getDSMModel()
    {
        return model;
    }

    /**
     * Упаковывает ветку с данными в очередь для дальнейшей отправки
     *
     * @param data - данные ветки
     * @param branch - имя ветки
     */
    public void packOutMessage(HashMap data, String branch, Long branch_id)
    {
        // The message keeps the branch name under branch and the payload under data. An id entry
        // is added only when branch_id is non-null, so readers must allow a message without id.
        HashMap response = new HashMap();
        response.put("branch", branch);
        response.put("data", data);
        if (branch_id != null)
            response.put("id", branch_id);

        messageQueue.add(response);
    }

    /**
     * Возвращает сообщение из очереди исходящих сообщений для дальнейшей отправки
     */
    public ArrayList getOutMessage()
    {
        // Hands back a shallow copy and then empties the queue, so each queued message is returned
        // once. A second call with nothing queued yields an empty list.
        ArrayList rez = (ArrayList) messageQueue.clone();
        messageQueue.clear();

        return rez;
    }

    /**
     * Сохраняет текущее состояние модели по определенному пути ...
     */
    public boolean save(String methodData)
    {
        OutputStream oStream = null;
        boolean retVal = false;

        try
        {
            // methodData is used as a file path to write the model to.
            oStream = new FileOutputStream(methodData);
            model.save(oStream);
            retVal = true;
        } catch (Exception exc)
        {
            exc.printStackTrace();
            LicenseKeyStore.logException(exc);
        } finally
        {
            if (oStream != null)
            {
                try
                {
                    // Flush and close run even after a failed save. A failure here returns false
                    // even when model.save had already succeeded.
                    oStream.flush();
                    oStream.close();
                } catch (Exception exc)
                {
                    exc.printStackTrace();
                    LicenseKeyStore.logException(exc);
                    return false;
                }
            }
        }
        return retVal;
    }

    public boolean load(String methodData)
    {
        InputStream iStream = null;
        boolean retVal = false;
        try
        {
            iStream = new FileInputStream(methodData);
            model.load(iStream);
            retVal = true;
        } catch (Exception exc)
        {
            exc.printStackTrace();
            LicenseKeyStore.logException(exc);
            // On any failure to open or read, init(null) rebuilds the model as the default MAVT
            // one. That call also replaces the message queue with an empty one, so queued messages
            // are lost, and false is returned.
            init(null);
        } finally
        {
            if (iStream != null)
            {
                try
                {
                    iStream.close();
                } catch (Exception exc)
                {
                    exc.printStackTrace();
                    LicenseKeyStore.logException(exc);
                    // A close failure returns false even if the model itself loaded.
                    return false;
                }
            }
        }
        return retVal;
    }
}
