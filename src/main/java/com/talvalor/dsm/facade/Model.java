package com.talvalor.dsm.facade;

import com.talvalor.dsm.facade.base.DSMValue;
import com.talvalor.dsm.facade.events.AlternativeAddedEvent;
import com.talvalor.dsm.facade.events.AlternativeAddedListener;
import com.talvalor.dsm.facade.events.AlternativeChangedEvent;
import com.talvalor.dsm.facade.events.AlternativeChangedListener;
import com.talvalor.dsm.facade.events.AlternativeRemovedEvent;
import com.talvalor.dsm.facade.events.AlternativeRemovedListener;
import com.talvalor.dsm.facade.events.CategoryAddedEvent;
import com.talvalor.dsm.facade.events.CategoryAddedListener;
import com.talvalor.dsm.facade.events.CategoryChangedEvent;
import com.talvalor.dsm.facade.events.CategoryChangedListener;
import com.talvalor.dsm.facade.events.CategoryRemovedEvent;
import com.talvalor.dsm.facade.events.CategoryRemovedListener;
import com.talvalor.dsm.facade.events.CriterionAddedEvent;
import com.talvalor.dsm.facade.events.CriterionAddedListener;
import com.talvalor.dsm.facade.events.CriterionChangedEvent;
import com.talvalor.dsm.facade.events.CriterionChangedListener;
import com.talvalor.dsm.facade.events.CriterionRemovedEvent;
import com.talvalor.dsm.facade.events.CriterionRemovedListener;
import com.talvalor.dsm.facade.events.MethodAddedEvent;
import com.talvalor.dsm.facade.events.MethodAddedListener;
import com.talvalor.dsm.facade.events.MethodChangedEvent;
import com.talvalor.dsm.facade.events.MethodChangedListener;
import com.talvalor.dsm.facade.events.MethodDeletedEvent;
import com.talvalor.dsm.facade.events.MethodDeletedListener;
import com.talvalor.dsm.facade.events.MethodEditedEvent;
import com.talvalor.dsm.facade.events.MethodEditedListener;
import com.talvalor.dsm.facade.events.StructureChangedListener;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.event.EventListenerList;

/**
 * Single shared client-side cache of the decision model. Each change is sent to the server through
 * WebDSMConnector, then the local maps are updated and listeners notified. Parameters and
 * calculation results are not cached here; they are read from StateClient branch maps.
 */
public class Model {

	/**
	 * Модель создана в единственном экземпляре.
	 */
    private static Model instance = null;

    /**
     * Обработчики событий модели.
     */
    protected EventListenerList  evtListeners = new EventListenerList();


    /**
     * Множество методов.
     */
    protected HashMap<Long, Method> methods = null;

    /**
     * Множество критериев.
     */
    protected HashMap<Long, Criterion> criteria = null;

    /**
     * Множество альтернатив.
     */
    protected HashMap<Long, Alternative> alternatives = null;

    /**
     * Множество категорий.
     */
    protected HashMap<Long, Category> categories = null;

    /**
     * хранит дубликаты весов или оценок или весов МАА
     * поскольку они сохраняются по одному и т.д. то хранить 
     * одновременно и веса и оценки и веса МАА(все они дублируют)
     * нет смысла
     */
    protected HashMap<Long, DSMValue> backup = null;

    /**
     * Критерий родитель, для которого
     * сохранялись веса
     */
    protected Criterion backupCrit = null;
    
    /**
     * Массив отображаемых методов
     */
    protected ArrayList<Integer> pluggedMethods = null;

    /**
     * update_full_state is sent before stateInitModel reads the init_map branch. If the order were
     * reversed, the maps would be built from whatever that branch held before the request.
     */
    private Model() {
    	updateFullState();
    	stateInitModel();
    }

    public static Model getInstance() {
    	return getInstance(false);
    }

    /**
     * isNew replaces the shared instance even when one already exists. Listeners registered on the
     * old instance are not carried over, and callers holding the old reference keep using it. The
     * server url must be set first, otherwise a RuntimeException is thrown and instance is left
     * unchanged.
     */
    public static Model getInstance(boolean isNew) {
		if(instance == null || isNew) {
			if (WebDSMConnector.getUrlString() == null) {
				throw new RuntimeException("Error in Model. Server url not set!");
			}

			instance = new Model();
		}

		return instance;
    }


    /**
     * Инициализация множеств методов,
     * критериев, альтернатив и категорий, доставая
     * и устанавливая первоначальные значения в кеш-хэш-массивы.
     */
    protected void stateInitModel() {
    	// Each of the four init_map entries must be present and hold a Long[]. A missing entry
    	// makes the init method below throw NullPointerException, and any other type fails the
    	// cast.
    	Long[] ids = (Long[]) StateClient.getBranchMap("init_map").get("methods");
    	stateInitModelMethods(ids);
		ids = (Long[]) StateClient.getBranchMap("init_map").get("crits");
    	stateInitModelCriteria(ids);
		ids = (Long[]) StateClient.getBranchMap("init_map").get("alts");
    	stateInitModelAlternatives(ids);
		ids = (Long[]) StateClient.getBranchMap("init_map").get("cats");
    	stateInitModelCategories(ids);
    }

    protected void stateInitModelMethods(Long[] ids) {
    	// A fresh map is built on every call, so objects from an earlier initialization are
    	// dropped; clear() relies on this. A duplicate id in the array leaves a single entry, the
    	// later one.
    	methods = new HashMap<Long, Method>();

		for(int i=0;i<ids.length;i++) {
			Long id = (Long) ids[i];
			methods.put(id, new Method(id));
		}
    }

    protected void stateInitModelCriteria(Long[] ids) {
    	criteria = new HashMap<Long, Criterion>();

		for(int i=0;i<ids.length;i++) {
			Long id = (Long) ids[i];
			criteria.put(id, new Criterion(id));
		}
    }


    protected void stateInitModelAlternatives(Long[] ids) {
    	alternatives = new HashMap<Long, Alternative>();

		for(int i=0;i<ids.length;i++) {
			Long id = (Long) ids[i];
			alternatives.put(id, new Alternative(id));
		}
    }

    protected void stateInitModelCategories(Long[] ids) {
    	categories = new HashMap<Long, Category>();

		for(int i=0;i<ids.length;i++) {
			Long id = (Long) ids[i];
			categories.put(id, new Category(id));
		}
    }

    /**
     * @return массив методов из множества заданных
     */
    public ArrayList<Method> getMethods() {
    	// The order follows HashMap iteration and is unspecified. The same holds for
    	// getAllCriteria and getCategories. Only getAlternatives and getChildren sort by id.
    	ArrayList<Method> rez = new ArrayList<Method>();

    	Long id = null;
    	for (Iterator<Long> it = methods.keySet().iterator(); it.hasNext();) {
    		id = it.next();
			rez.add(methods.get(id));
		}

    	return rez;
    }

    /**
     * Устанавливает используемый метод.
     * Метод должен присутствовать в множестве методов, иначе ничего не делается.
     * @param methodId
     */
    public void setMethod(long methodId) {
    	// The request is sent only for a method already in the local map. Unknown ids are ignored
    	// without contacting the server.
    	String[] params = {"id"};
    	Object[] values = { methodId };
    	Method meth = methods.get(methodId);

    	if (meth != null) {
	    	WebDSMConnector.sendRequest("mod", "set_method", params, values);

	    	fireMethodChangedEvent(new MethodChangedEvent(meth));

	    	// After the method change event, every non-root leaf criterion also gets a RATABLE
	    	// change event.
	    	fireLeafsChangedEvent();
    	}
    }

    public Method createMethod(int type, String title, String description) {
    	String[] params = {"method_type", "title", "description"};
    	Object[] values = { type, title, description };
    	HashMap<String, Object> rez = WebDSMConnector.sendRequest("mod", "create_method", params, values);

    	// The server assigns the id. The response must hold it under "id" as a Long, otherwise the
    	// cast throws.
    	Long id = (Long) rez.get("id");
    	Method meth = new Method(id);
    	methods.put(id, meth);

    	fireMethodAddedEvent(new MethodAddedEvent(meth));

    	return meth;
    }

    public void deleteMethod(long methodId) {
    	String[] params = {"id"};
    	Object[] values = { methodId };

    	// The delete request is sent even for an id missing from the local map. Events fire only
    	// if the id was present.
    	WebDSMConnector.sendRequest("mod", "delete_method", params, values);


    	if (methods.keySet().contains(methodId)) {
	    	Method meth = methods.remove(methodId);
		    fireMethodDeletedEvent(new MethodDeletedEvent(meth));

		    fireLeafsChangedEvent();
    	}
    }


    public long getCurrentMethodId() {
		// The value is unboxed, so a missing current_method throws NullPointerException.
		return (Long) StateClient.getBranchMap("model_params").get("current_method");
    }

    public Method getCurrentMethod() {
    	// Returns null when the current method id is not in the local map; getCurrentMethodType
    	// then returns 0.
    	return (Method) methods.get(getCurrentMethodId());
    }

    /**
     * @return тип используемого метода
     */
    public int getCurrentMethodType() {
    	Method m = getCurrentMethod();

    	if(m != null) {
    		return m.getType();
    	}

    	return 0;
    }



    /**
     * @return корень
     */
    public Criterion getRoot() {
    	// Returns null if the root id is not among the cached criteria.
    	return (Criterion)criteria.get(getRootId());
    }

    /**
     * @return id корня
     */
    public long getRootId() {
		// The value is unboxed, so a missing root_id throws NullPointerException.
		return (Long) StateClient.getBranchMap("model_params").get("root_id");
    }

    /**
     * @return общее количество критериев
     */
    public int getCriteriaCount() {
    	// The count includes the root.
    	return criteria.keySet().size();
    }


    /**
     * Создать новый критерий. Событие CriterionAddedEvent.
     * @param parent Родитель
     * @param name Название.
     * @return Новый критерий.
     */
    public Criterion createCriterion(Criterion parent, String name) {
    	// parent must be non-null. The parent's DESCRIPTIVE change event follows the added event,
    	// so listeners see the new child before the parent update.
    	String[] params = {"parent_id", "name"};
    	Object[] values = { parent.getId(), name };
    	HashMap<String, Object> rez = WebDSMConnector.sendRequest("mod", "create_criterion", params, values);

    	Long id = (Long) rez.get("id");

    	Criterion cr = new Criterion(id);
    	criteria.put(id, cr);

    	fireCriterionAddedEvent(new CriterionAddedEvent(cr));
    	fireCriterionChangedEvent(new CriterionChangedEvent(parent, CriterionChangedEvent.ChangeType.DESCRIPTIVE));

    	return cr;
    }

    /**
     * Создать новый критерий. Событие CriterionAddedEvent.
     * @param parent Родитель
     * @param name Название.
     * @param parameters Дополнительные параметры.
     * @return Новый критерий.
     */
    public Criterion createCriterion(Criterion parent, String name, HashMap<String,Object> parameters) {
    	// The extra parameters are sent as a single "params" value, together with the parent id
    	// and the name. Events follow the same order as in the overload above.
    	String[] params = {"parent_id", "name", "params"};
    	Object[] values = { parent.getId(), name, parameters };
    	HashMap<String, Object> rez = WebDSMConnector.sendRequest("mod", "create_criterion", params, values);

    	Long id = (Long) rez.get("id");

    	Criterion cr = new Criterion(id);
    	criteria.put(id, cr);

    	fireCriterionAddedEvent(new CriterionAddedEvent(cr));
    	fireCriterionChangedEvent(new CriterionChangedEvent(parent, CriterionChangedEvent.ChangeType.DESCRIPTIVE));

    	return cr;
    }

    /**
     * Удалить критерий, вместе с поддеревом. Событие CriterionRemovedEvent.
     * @param crit Удаляемый критерий.
     */
    public void removeCriterion(Criterion crit) {
    	String[] params = {"id"};
    	Object[] values = { crit.getId() };

    	// The subtree is collected and removed from the local map before the server request is
    	// sent. If sendRequest throws, those entries stay removed and no removal events are fired.
    	ArrayList<Criterion> removed = new ArrayList<Criterion>();
    	clearCriterionRoutine(crit, removed);

    	// The parent lies outside the removed subtree, so for any non-root crit it is still in the
    	// map at this point.
    	Criterion parent = criteria.get(crit.getParentId());

		WebDSMConnector.sendRequest("mod", "remove_criterion", params, values);

		// Removal events follow the collection order: crit first, then each child subtree
		// depth-first, with siblings in ascending id order.
		for(Criterion c : removed) {
			fireCriterionRemovedEvent(new CriterionRemovedEvent(c));
		}
		fireCriterionChangedEvent(new CriterionChangedEvent(parent, CriterionChangedEvent.ChangeType.DESCRIPTIVE));
    }

    /**
     * Pre-order walk: a node goes into removed before its children, and it is taken out of
     * criteria only after all its children have been visited.
     */
    private void clearCriterionRoutine(Criterion crit, ArrayList<Criterion> removed) {
    	ArrayList<Criterion> children = getChildren(crit);
    	removed.add(crit);

    	if(children != null && !children.isEmpty()) {
	    	for(Criterion c : children) {
	    		clearCriterionRoutine(c, removed);
	    	}
    	}

    	criteria.remove(crit.getId());
    }

    /**
     * @return Все критерии
     */
    public ArrayList<Criterion> getAllCriteria() {
    	ArrayList<Criterion> rez = new ArrayList<Criterion>();

    	Long id = null;
    	for (Iterator<Long> it = criteria.keySet().iterator(); it.hasNext();) {
    		id = it.next();
			rez.add(criteria.get(id));
		}

    	return rez;
    }

    /**
     * @return Все листья дерева, критериев.
     */
    public ArrayList<Criterion> getLeafCriteria() {
    	ArrayList<Criterion> rez = new ArrayList<Criterion>();

    	Long id = null;
    	Criterion cr = null;
    	for (Iterator<Long> it = criteria.keySet().iterator(); it.hasNext();) {
    		id = it.next();
    		cr = criteria.get(id);

    		// The root is excluded even when it has no children, so a tree that holds only a root
    		// yields an empty list here.
    		if (cr.isLeaf() && !cr.isRoot())
			  rez.add(cr);
		}

    	return rez;
    }

    /**
     * Поиск родителя заданного критерия.
     * @param crit Критерий, для которого ищется родитель.
     * @return Найденный родитель. NULL, если заданный критерий -- корень.
     */
    public Criterion getParent(Criterion crit) {
    	// A non-root criterion whose parent is not cached also gives null.
    	if(crit.isRoot())
    		return null;

    	return criteria.get(crit.getParentId());
    }

    /**
     * Поиск потомков заданного критерия.
     * @param crit Критерий, для которого ищутся потомки.
     * @return Найденные потомки. Пустой массив, если заданный критерий -- лист.
     */
    public ArrayList<Criterion> getChildren(Criterion crit) {
    	ArrayList<Criterion> rez = new ArrayList<Criterion>();

    	// A leaf gets an empty list, never null. The scan covers every cached criterion, so its
    	// cost grows with the total number of criteria. Sorting by id gives siblings a stable
    	// order.
    	if(!crit.isLeaf()) {
	    	long id = crit.getId();

	    	Long cid = null;
	    	Criterion c = null;
	    	for (Iterator<Long> it = criteria.keySet().iterator(); it.hasNext();) {
	    		cid = it.next();
	    		c = criteria.get(cid);

	    		if(c.getParentId() == id)
				  rez.add(c);
			}

	    	Collections.sort(rez, new ComparatorCriteria());
    	}

    	return rez;
    }

    public Criterion getCriterionById(long id) {
    	return criteria.get(id);
    }


    /**
     * Поиск критерия с заданным названием (без учета регистра).
     * @param name Искомое название.
     * @return Найденный критерий, NULL -- если такого нет.
     */
    public Criterion findCriterion(String name) {
    	Long id = null;
    	Criterion cr = null;
    	for (Iterator<Long> it = criteria.keySet().iterator(); it.hasNext();) {
    		id = it.next();
    		cr = criteria.get(id);

    		// Returns the first match in HashMap order, so when several names are equal ignoring
    		// case, which one is returned is unspecified. A null name never matches, because
    		// equalsIgnoreCase(null) is false.
    		if(cr.getName().equalsIgnoreCase(name)) {
	    		return cr;
	    	}
		}

    	return null;
    }

    /**
     * Проверка наличия критерия с заданным названием.
     * @param name Искомое название.
     * @return True в случае наличия, False -- если такого нет.
     */
    public boolean hasCriterion(String name) {
    	return findCriterion(name) != null;
    }



    /**
     * @return Возвращает количество альтернатив всего.
     */
    public int getAlternativesCount() {
    	return alternatives.keySet().size();
    }


    /**
     * @return Массив всех альтернатив.
     */
    public ArrayList<Alternative> getAlternatives() {
    	ArrayList<Alternative> rez = new ArrayList<Alternative>();

    	Long id = null;
    	for (Iterator<Long> it = alternatives.keySet().iterator(); it.hasNext();) {
    		id = it.next();
			rez.add(alternatives.get(id));
		}

    	// Sorted by ascending id, so saveScores and other callers see a stable order.
    	Collections.sort(rez, new ComparatorAlternatives());

    	return rez;
    }

    public Alternative getAlternativeById(long id) {
    	return alternatives.get(id);
    }


    /**
     * Проверка наличия альтернативы с заданным названием.
     * @param name Название.
     * @return Найденая альтернатива.
     */
    protected Alternative findAlternative(String name) {
    	Long id = null;
    	Alternative alt = null;
    	for (Iterator<Long> it = alternatives.keySet().iterator(); it.hasNext();) {
    		id = it.next();
    		alt = alternatives.get(id);

    		if(alt.getName().equalsIgnoreCase(name)) {
	    		return alt;
	    	}
		}

    	return null;
    }

    /**
     * Проверка наличия альтернативы с заданным названием.
     * @param name Название.
     * @return Найдена ли.
     */
    public boolean hasAlternative(String name) {
    	return findAlternative(name) != null;
    }


    /**
     * Создать новую альтернативу.
     * @param name Название.
     * @return Новая альтернатива.
     */
    public Alternative createAlternative(String name) {
    	String[] params = {"name"};
    	Object[] values = {name};
    	HashMap<String, Object> rez = WebDSMConnector.sendRequest("mod", "create_alternative", params, values);

    	Long id = (Long) rez.get("id");

    	Alternative alt = new Alternative(id);
    	alternatives.put(id, alt);

    	fireAlternativeAddedEvent(new AlternativeAddedEvent(alt));

    	return alt;
    }

    public void removeAlternative(Alternative alt) {
    	String[] params = {"id"};
    	Object[] values = { alt.getId() };

    	// The request is sent before the local map is changed, so a request that throws leaves the
    	// cache as it was.
    	WebDSMConnector.sendRequest("mod", "remove_alternative", params, values);

    	alternatives.remove(alt.getId());

    	fireAlternativeRemovedEvent(new AlternativeRemovedEvent(alt));
    }

    /**
     * Заглушка: всегда возвращает NULL.
     * @param name Старое название.
     */
    private Alternative refreshAlternativeCreate(String name) {
    	return null;
    }

    /**
     * Заглушка: ничего не делает.
     * @param name Старое название.
     * @param newName Новое название.
     */
    private void refreshAlternativeRename(String name, String newName) { }




    /**
     * @return Возвращает количество категорий всего.
     */
    public int getCategoriesCount() {
    	return categories.keySet().size();
    }


    /**
     * @return Массив всех категорий.
     */
    public ArrayList<Category> getCategories() {
    	ArrayList<Category> rez = new ArrayList<Category>();

    	Long id = null;
    	for (Iterator<Long> it = categories.keySet().iterator(); it.hasNext();) {
    		id = it.next();
			rez.add(categories.get(id));
		}

    	return rez;
    }

    public Category getCategoryById(long id) {
    	return categories.get(id);
    }

    /**
     * Проверка наличия категории с заданным названием.
     * @param name Название.
     * @return Найденая категория.
     */
    protected Category findCategory(String name) {
    	Long id = null;
    	Category cat = null;
    	for (Iterator<Long> it = categories.keySet().iterator(); it.hasNext();) {
    		id = it.next();
    		cat = categories.get(id);

    		if(cat.getName().equalsIgnoreCase(name)) {
	    		return cat;
	    	}
		}

    	return null;
    }

    /**
     * Проверка наличия категории с заданным названием.
     * @param name Название.
     * @return Найдена ли.
     */
    public boolean hasCategory(String name) {
    	return findCategory(name) != null;
    }


    /**
     * Создать новую категорию.
     * @param name Название.
     * @return Новая категория.
     */
    public Category createCategory(String name) {
    	String[] params = {"name"};
    	Object[] values = {name};
    	HashMap<String, Object> rez = WebDSMConnector.sendRequest("mod", "create_category", params, values);

    	Long id = (Long) rez.get("id");

    	Category cat = new Category(id);
    	categories.put(id, cat);

    	fireCategoryAddedEvent(new CategoryAddedEvent(cat));

    	return cat;
    }

    public void removeCategory(Category cat) {
    	String[] params = {"id"};
    	Object[] values = { cat.getId() };

    	WebDSMConnector.sendRequest("mod", "remove_category", params, values);

    	categories.remove(cat.getId());

    	fireCategoryRemovedEvent(new CategoryRemovedEvent(cat));
    }


    /**
     * @return код возврата вычисления
     */
    public int getCalcResult() {
    	// The value is unboxed and throws NullPointerException if results holds no err_code. Read
    	// it after calculate().
    	return (Integer) StateClient.getBranchMap("results").get("err_code");
    }
    /**
     * @return Лучшие (1) альтернативы
     */
    public ArrayList<Long> getBestIds() {
    	return (ArrayList<Long>) StateClient.getBranchMap("results").get("best");
    }



    private void updateFullState() {
        String[] params = new String[0];
        Object[] values = new Object[0];
        WebDSMConnector.sendRequest("mod", "update_full_state", params, values);
    }


    /**
     * Запуск рассчетов в соответствии с методом.
     * В результате по запросу можно получить
     * Лучшие (1) альтернативы - getBestIds()
     * Код возврата вычисления - getCalcResult()
     */
    public void calculate() {
        String[] params = new String[0];
        Object[] values = new Object[0];
        WebDSMConnector.sendRequest("mod", "calculate", params, values);
    }




    /**
     * Создать бэкап всех данных.
     */
    public void backup() {
        String[] params = new String[0];
        Object[] values = new Object[0];
        WebDSMConnector.sendRequest("mod", "backup", params, values);
    }

    /**
     * Восстановить из бэкапа все данные.
     */
    public void restore() {
        String[] params = new String[0];
        Object[] values = new Object[0];
        WebDSMConnector.sendRequest("mod", "restore", params, values);
    }

    /**
     * Очистить все данные.
     */
    public void clear() {
        String[] params = new String[0];
        Object[] values = new Object[0];
        WebDSMConnector.sendRequest("mod", "clear", params, values);

        // The old maps are kept because stateInitModel swaps in new ones. The old objects are then
        // announced as removed and the rebuilt ones as added. An old object and a new one with the
        // same id are different instances, so listeners must drop their old references. The
        // methods map is rebuilt too, but no method events are fired for it.
        HashMap<Long, Criterion> oldCriteria = criteria;
        HashMap<Long, Alternative> oldAlternatives = alternatives;
        HashMap<Long, Category> oldCategories = categories;

        stateInitModel();

        for (Criterion c : oldCriteria.values()) {
        	fireCriterionRemovedEvent(new CriterionRemovedEvent(c));
        }
        for (Alternative a : oldAlternatives.values()) {
        	fireAlternativeRemovedEvent(new AlternativeRemovedEvent(a));
        }
        for (Category c : oldCategories.values()) {
        	fireCategoryRemovedEvent(new CategoryRemovedEvent(c));
        }
        for (Criterion c : criteria.values()) {
        	fireCriterionAddedEvent(new CriterionAddedEvent(c));
        }
        for (Alternative a : alternatives.values()) {
        	fireAlternativeAddedEvent(new AlternativeAddedEvent(a));
        }
        for (Category c : categories.values()) {
        	fireCategoryAddedEvent(new CategoryAddedEvent(c));
        }
    }

    /**
     * @return Вернуть значение параметра.
     */
    public Object getParam(String param) {
    	return getParams().get(param);
    }

    /**
     * @return Вернуть параметры.
     */
    protected HashMap<String,Object> getParams() {
        return StateClient.getBranchMap("model_params");
    }

    /**
     * Установить параметр.
     * @param param Параметр.
     * @param value Значение.
     */
    private void setParam(String param, Object value) {
    	// Only the server is told, and nothing local changes here. The getters read model_params
    	// from StateClient, so a new value shows there only once that branch holds it.
    	String[] params = {"param", "value"};
    	Object[] values = {param, value};
    	WebDSMConnector.sendRequest("mod", "set_param", params, values);
    }

    public boolean isCentroid() {
    	// false is returned when is_centroid is absent.
    	Object obj = getParams().get("is_centroid");

    	if(obj != null) {
    		return (Boolean) obj;
    	}

    	return false;
    }

    public double getParamAlpha() {
    	// 0.025 is used when alpha is absent. A stored value must be a Double.
    	Object obj = getParams().get("alpha");

    	if(obj != null) {
    		return (Double) obj;
    	}

    	return 0.025;
    }

    /**
     * @return Точность для отображения.
     */
    public int getParamAccuracy() {
    	// 3 is used when accuracy is absent. A stored value must be an Integer; a Long fails the
    	// cast.
    	Object obj = getParams().get("accuracy");

    	if(obj != null) {
    		return (Integer) obj;
    	}

    	return 3;
    }

    /**
     * @return Точность для отображения в десятичном шаблоне.
     */
    public String getParamAccuracyPattern() {
    	return convertAccuracy(getParamAccuracy());
    }

    /**
     * @return Точность для отображения в десятичном шаблоне с запасом в 1 знак после точки.
     */
    public String getParamAccuracyWidePattern() {
    	// One digit more than the accuracy: accuracy 3 gives "0.0000".
    	return convertAccuracy(getParamAccuracy() + 1);
    }

    /**
     * @return Сколько лучших альтернатив запрашивать в методе лучших альтернатив.
     */
    public int getParamBestN() {
    	// 10 is used when best_n is absent. A stored value must be an Integer.
    	Object obj = getParams().get("best_n");

    	if(obj != null) {
    		return (Integer) obj;
    	}

    	return 10;
    }

    /**
     * @return Цвета альтернатив, отображаемых на координате.
     */
    public HashMap<Long, Color> getParamColors() {
    	// Returns null when alt_colors is absent.
    	return (HashMap<Long, Color>) getParams().get("alt_colors");
    }


    /**
     * Builds "0." followed by one zero per digit: 3 gives "0.000". Zero or a negative value gives
     * just "0.".
     */
    public static String convertAccuracy(int accuracy) {
    	StringBuffer buffer = new StringBuffer("0.");

    	for(int i=0; i<accuracy; i++) {
    		buffer.append("0");
    	}

    	return buffer.toString();
    }


    /**
     * Установить параметр Alpha.
     * @param alpha Alpha.
     */
    public void setParamAlpha(Double alpha) {
    	setParam("alpha", alpha);
    }

    /**
     * Установить параметр Accuracy.
     * @param accuracy Accuracy.
     */
    public void setParamAccuracy(Integer accuracy) {
    	setParam("accuracy", accuracy);
    }

    /**
     * Установить параметр Best N.
     * @param bestN Best N.
     */
    public void setParamBestN(Integer bestN) {
    	setParam("best_n", bestN);
    }

    /**
     * Установить параметр Цвета.
     * @param colors Цвета.
     */
    public void setParamColors(HashMap<Long, Color> colors) {
    	setParam("alt_colors", colors);
    }


    /**
     * Вернуть список весов для метода МАА.
     * @return список весов
     */
    public ArrayList<Double> getMAAWeights() {
    	return (ArrayList<Double>) getParam("maa_weights");
    }

    public void setMAAWeights(ArrayList<Double> weights) {
    	setParam("maa_weights", weights);
    }

    /**
     * Расчитать анализ чувствительности к весам.
     * @param crit Критерий, для которого вычислять.
     */
    public  HashMap<String, Object> calculateAnalysisWW(Criterion crit) {
        String[] params = {"crit_id"};
        Object[] values = {crit.getId()};
        return WebDSMConnector.sendRequest("mod", "analysis_ww", params, values);
    }
    
    /**
     * Расчитать метод нечеткноо ранжирования.
     */
    public  HashMap<String, Object> calculateFuzzyRanking(int approach) {
        String[] params = {"approach"};
        Object[] values = {approach};
        return WebDSMConnector.sendRequest("mod", "fuzzy_rank", params, values);
    }
    
    
    /**
     * Получить результаты нечеткого ранжирования для альтернативы.
     * @param fuzzyRanking Хэш с результатами нечеткого ранжирования.
     * @param altId Айди альтернативы, результаты ранжирования по которой нужны.
     * @return Характеристика сравнения для альтернативы.
     */
    public Object getComparisonCharacter(HashMap<String, Object> fuzzyRanking, Long altId) {
    	// The ranking map is keyed by the decimal string of the alternative id, for example "42"
    	// for 42L. An id with no entry makes altData null, and the next line then throws
    	// NullPointerException.
    	HashMap<String, Object> altData = (HashMap<String, Object>) fuzzyRanking.get(altId.toString());
    	return altData.get("charact");
    }
    
    
    public Integer getComparisonRank(HashMap<String, Object> fuzzyRanking, Long altId) {
    	HashMap<String, Object> altData = (HashMap<String, Object>) fuzzyRanking.get(altId.toString());
    	// "rank" must hold an Integer, otherwise the cast throws.
    	return (Integer) altData.get("rank");
    }

    
    /**
     * Дефаззифицировать результаты нечеткого расчета.
     */
    public  HashMap<Long, Double> calculateDefuzzification(int approach) {
        String[] params = {"approach"};
        Object[] values = {approach};
        HashMap<String, Object> altData = WebDSMConnector.sendRequest("mod", "defuzzificate", params, values);
        
        HashMap<Long, Double> rez = new HashMap<Long, Double>();
 
        String aid;
        // Response keys are alternative ids as decimal strings and are parsed back to Long, so
        // "17" becomes 17L. A non-numeric key throws NumberFormatException, and every value must
        // be a Double.
        for(Iterator<String> it = altData.keySet().iterator(); it.hasNext(); ) {
        	aid = (String) it.next();
        	rez.put(Long.parseLong(aid), (Double) altData.get(aid));
        }
        
        return rez;
    }

	/**
	 * Сохранить текущие веса перед изменением для возможности их восстановления
	 * - веса дочерних ровно одного уровня под одним родителем
	 * @param cr - компонент свойств для которого были
	 * изменены веса
     */
	public void saveWeights(Criterion cr){
		// backup is shared with saveScores, so saving weights discards any saved scores and the
		// reverse. restoreWeights must follow saveWeights, and restoreScores must follow
		// saveScores. Only the direct children of cr are saved, keyed by child id; deeper
		// descendants are not.
		backup = new HashMap<Long, DSMValue>();
		backupCrit = cr;

		Criterion ch = null;
		ArrayList<Criterion> childs = getChildren(cr);
		for(Iterator<Criterion> it = childs.iterator(); it.hasNext(); ) {
			ch = (Criterion) it.next();
			backup.put(ch.getId(), ch.getWeight());
		}

		// saveWeights and restoreWeights send a RATABLE change for every criterion, while
		// saveScores and restoreScores fire no events at all.
		fireAllCriteriaChangedEvent();
	}

	/**
	 * Восстановить веса из бэкапа
	 */
	public void restoreWeights(){
		// With an empty backup, as after saving a criterion with no children, nothing is written
		// back, but the change events below still fire.
		if (backup != null && backupCrit != null && backup.size() > 0)  {
			backupCrit.setWeights(backup);
		}

		fireAllCriteriaChangedEvent();
	}

	/**
	 * Сохранить текущие оценки перед изменением для возможности их восстановления
	 * - оценки всех альтернатив по заданному критерию
	 * @param cr - критерий, для которого сохраняются оценки
     */
	public void saveScores(Criterion cr){
		// Keys here are alternative ids, one per alternative cached at save time. Alternatives
		// created afterwards are not in the backup.
		backup = new HashMap<Long, DSMValue>();
		backupCrit = cr;

		Alternative alt = null;
		ArrayList<Alternative> alts = getAlternatives();
		for(Iterator<Alternative> it = alts.iterator(); it.hasNext(); ) {
			alt = (Alternative) it.next();
			backup.put(alt.getId(), cr.getScore(alt.getId()));
		}
	}

	/**
	 * Восстановить оценки из бэкапа
	 */
	public void restoreScores(){
		if (backup != null && backupCrit != null && backup.size() > 0)  {
			backupCrit.setScores(backup);
		}
	}


	//========= Model events =========//

	// Methods.

	/**
	 * Добавить слушателя изменения метода.
	 * @param listener. Слушатель.
	 */
	public void addMethodEditedListener(MethodEditedListener listener) {
		evtListeners.add(MethodEditedListener.class, listener);
	}

	/**
	 * Удалить слушателя изменения метода.
	 * @param listener. Слушатель.
	 */
	public void removeMethodEditedListener(MethodEditedListener listener) {
		evtListeners.remove(MethodEditedListener.class, listener);
	}

    /**
     * Уведомить все зарегистрированные слушатели об изменении метода.
     * @param methodEditedEvent. Событие изменения метода.
     */
	public void fireMethodEditedEvent(MethodEditedEvent methodEditedEvent) {
        // guaranteed to return a non-null array
        Object[] listeners = evtListeners.getListenerList();
        // notify those that are interested in this event
        int numListeners = listeners.length;
        // EventListenerList keeps type and listener pairs in one flat array, which is why the
        // index steps by 2 and the type sits at even indexes. Listeners are called in registration
        // order. Add and remove replace the array instead of changing it, so a registration made
        // during dispatch takes effect from the next event.
        for (int i = 0; i < numListeners; i+=2) {
            if (listeners[i]==MethodEditedListener.class) {
            	MethodEditedListener listener = (MethodEditedListener)listeners[i+1];
            	listener.methodEdited(methodEditedEvent);
            }
        }
    }


	/**
	 * Добавить слушателя удаления метода.
	 * @param listener. Слушатель.
	 */
	public void addMethodDeletedListener(MethodDeletedListener listener) {
		evtListeners.add(MethodDeletedListener.class, listener);
	}

	/**
	 * Удалить слушателя удаления метода.
	 * @param listener. Слушатель.
	 */
	public void removeMethodDeletedListener(MethodDeletedListener listener) {
		evtListeners.remove(MethodDeletedListener.class, listener);
	}

    /**
     * Уведомить все зарегистрированные слушатели об удалении метода.
     * @param methodDeletedEvent. Событие удаления метода.
     */
	public void fireMethodDeletedEvent(MethodDeletedEvent methodDeletedEvent) {
        // guaranteed to return a non-null array
        Object[] listeners = evtListeners.getListenerList();
        // notify those that are interested in this event
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i+=2) {
            if (listeners[i]==MethodDeletedListener.class) {
            	MethodDeletedListener listener = (MethodDeletedListener)listeners[i+1];
            	listener.methodDeleted(methodDeletedEvent);
            }
        }
    }

	/**
	 * Добавить слушателя смены текущего метода.
	 * @param listener. Слушатель.
	 */
	public void addMethodChangedListener(MethodChangedListener listener) {
		evtListeners.add(MethodChangedListener.class, listener);
	}

	/**
	 * Удалить слушателя смены текущего метода.
	 * @param listener. Слушатель.
	 */
	public void removeMethodChangedListener(MethodChangedListener listener) {
		evtListeners.remove(MethodChangedListener.class, listener);
	}


    /**
     * Уведомить все зарегистрированные слушатели о смене текущего метода.
     * @param methodChangedEvent. Событие смены метода.
     */
	public void fireMethodChangedEvent(MethodChangedEvent methodChangedEvent) {
        // guaranteed to return a non-null array
        Object[] listeners = evtListeners.getListenerList();
        // notify those that are interested in this event
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i+=2) {
            if (listeners[i]==MethodChangedListener.class) {
            	MethodChangedListener listener = (MethodChangedListener)listeners[i+1];
            	listener.methodChanged(methodChangedEvent);
            }
        }
    }

	// Criteria.

	/**
	 * Добавить слушателя изменения критерия.
	 * @param listener. Слушатель.
	 */
	public void addCriterionChangedListener(CriterionChangedListener listener) {
		evtListeners.add(CriterionChangedListener.class, listener);
	}

	/**
	 * Удалить слушателя изменения критерия.
	 * @param listener. Слушатель.
	 */
	public void removeCriterionChangedListener(CriterionChangedListener listener) {
		evtListeners.remove(CriterionChangedListener.class, listener);
	}


    /**
     * Уведомить все зарегистрированные слушатели об изменении критерия.
     * @param criterionChangedEvent. Событие изменения критерия.
     */
	public void fireCriterionChangedEvent(CriterionChangedEvent criterionChangedEvent) {
        // guaranteed to return a non-null array
        Object[] listeners = evtListeners.getListenerList();
        // notify those that are interested in this event
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i+=2) {
            if (listeners[i]==CriterionChangedListener.class) {
            	CriterionChangedListener listener = (CriterionChangedListener)listeners[i+1];
            	listener.criterionChanged(criterionChangedEvent);
            }
        }
    }

    /**
     * Уведомить все зарегистрированные слушатели об изменении критериев.
     */
	public void fireAllCriteriaChangedEvent() {
		// Every criterion, the root included, gets a RATABLE change, in HashMap order.
		Criterion crit = null;

		ArrayList<Criterion> crits = getAllCriteria();
		for(int i=0; i<crits.size(); i++) {
			crit = crits.get(i);

			fireCriterionChangedEvent(new CriterionChangedEvent(crit, CriterionChangedEvent.ChangeType.RATABLE));
		}
	}

    /**
     * Уведомить все зарегистрированные слушатели об изменении листьев.
     */
	public void fireLeafsChangedEvent() {
		// Only non-root leaves are notified, as returned by getLeafCriteria.
		Criterion crit = null;

		ArrayList<Criterion> crits = getLeafCriteria();
		for(int i=0; i<crits.size(); i++) {
			crit = crits.get(i);

			fireCriterionChangedEvent(new CriterionChangedEvent(crit, CriterionChangedEvent.ChangeType.RATABLE));
		}
	}


	// Alternatives.

	/**
	 * Добавить слушателя изменения альтернативы.
	 * @param listener. Слушатель.
	 */
	public void addAlternativeChangedListener(AlternativeChangedListener listener) {
		evtListeners.add(AlternativeChangedListener.class, listener);
	}

	/**
	 * Удалить слушателя изменения альтернативы.
	 * @param listener. Слушатель.
	 */
	public void removeAlternativeChangedListener(AlternativeChangedListener listener) {
		evtListeners.remove(AlternativeChangedListener.class, listener);
	}


    /**
     * Уведомить все зарегистрированные слушатели об изменении альтернативы.
     * @param alternativeChangedEvent. Событие изменения альтернативы.
     */
	void fireAlternativeChangedEvent(AlternativeChangedEvent alternativeChangedEvent) {
        // guaranteed to return a non-null array
        Object[] listeners = evtListeners.getListenerList();
        // notify those that are interested in this event
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i+=2) {
            if (listeners[i]==AlternativeChangedListener.class) {
            	AlternativeChangedListener listener = (AlternativeChangedListener)listeners[i+1];
            	listener.alternativeChanged(alternativeChangedEvent);
            }
        }
    }


	// Categories.

	/**
	 * Добавить слушателя изменения категории.
	 * @param listener. Слушатель.
	 */
	public void addCategoryChangedListener(CategoryChangedListener listener) {
		evtListeners.add(CategoryChangedListener.class, listener);
	}

	/**
	 * Удалить слушателя изменения категории.
	 * @param listener. Слушатель.
	 */
	public void removeCategoryChangedListener(CategoryChangedListener listener) {
		evtListeners.remove(CategoryChangedListener.class, listener);
	}


    /**
     * Уведомить все зарегистрированные слушатели об изменении категории.
     * @param categoryChangedEvent. Событие изменения категории.
     */
	void fireCategoryChangedEvent(CategoryChangedEvent categoryChangedEvent) {
        // guaranteed to return a non-null array
        Object[] listeners = evtListeners.getListenerList();
        // notify those that are interested in this event
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i+=2) {
            if (listeners[i]==CategoryChangedListener.class) {
            	CategoryChangedListener listener = (CategoryChangedListener)listeners[i+1];
            	listener.categoryChanged(categoryChangedEvent);
            }
        }
    }


	//========= Structure Model events =========//


	// Methods.

	/**
	 * Добавить слушателя добавления метода.
	 * @param listener. Слушатель.
	 */
	public void addMethodAddedListener(MethodAddedListener listener) {
		evtListeners.add(MethodAddedListener.class, listener);
	}

	/**
	 * Удалить слушателя добавления метода.
	 * @param listener. Слушатель.
	 */
	public void removeMethodAddedListener(MethodAddedListener listener) {
		evtListeners.remove(MethodAddedListener.class, listener);
	}


    /**
     * Уведомить все зарегистрированные слушатели о добавлении метода.
     * @param methodAddedEvent. Событие добавления метода.
     */
	void fireMethodAddedEvent(MethodAddedEvent methodAddedEvent) {
        // guaranteed to return a non-null array
        Object[] listeners = evtListeners.getListenerList();
        // notify those that are interested in this event
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i+=2) {
            if (listeners[i]==MethodAddedListener.class) {
            	MethodAddedListener listener = (MethodAddedListener)listeners[i+1];
            	listener.methodAdded(methodAddedEvent);
            }
        }
    }


	// Criteria.

	/**
	 * Добавить слушателя добавления критерия.
	 * @param listener. Слушатель.
	 */
	public void addCriterionAddedListener(CriterionAddedListener listener) {
		evtListeners.add(CriterionAddedListener.class, listener);
	}

	/**
	 * Удалить слушателя добавления критерия.
	 * @param listener. Слушатель.
	 */
	public void removeCriterionAddedListener(CriterionAddedListener listener) {
		evtListeners.remove(CriterionAddedListener.class, listener);
	}


    /**
     * Уведомить все зарегистрированные слушатели о добавлении критерия.
     * @param criterionAddedEvent. Событие добавления критерия.
     */
	void fireCriterionAddedEvent(CriterionAddedEvent criterionAddedEvent) {
        // guaranteed to return a non-null array
        Object[] listeners = evtListeners.getListenerList();
        // notify those that are interested in this event
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i+=2) {
            if (listeners[i]==CriterionAddedListener.class) {
            	CriterionAddedListener listener = (CriterionAddedListener)listeners[i+1];
            	listener.criterionAdded(criterionAddedEvent);
            }
        }
    }


	// Alternatives.

	/**
	 * Добавить слушателя добавления альтернативы.
	 * @param listener. Слушатель.
	 */
	public void addAlternativeAddedListener(AlternativeAddedListener listener) {
		evtListeners.add(AlternativeAddedListener.class, listener);
	}

	/**
	 * Удалить слушателя добавления альтернативы.
	 * @param listener. Слушатель.
	 */
	public void removeAlternativeAddedListener(AlternativeAddedListener listener) {
		evtListeners.remove(AlternativeAddedListener.class, listener);
	}


    /**
     * Уведомить все зарегистрированные слушатели о добавлении альтернативы.
     * @param alternativeAddedEvent. Событие добавления альтернативы.
     */
	void fireAlternativeAddedEvent(AlternativeAddedEvent alternativeAddedEvent) {
        // guaranteed to return a non-null array
        Object[] listeners = evtListeners.getListenerList();
        // notify those that are interested in this event
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i+=2) {
            if (listeners[i]==AlternativeAddedListener.class) {
            	AlternativeAddedListener listener = (AlternativeAddedListener)listeners[i+1];
            	listener.alternativeAdded(alternativeAddedEvent);
            }
        }
    }


	// Categories.

	/**
	 * Добавить слушателя добавления категории.
	 * @param listener. Слушатель.
	 */
	public void addCategoryAddedListener(CategoryAddedListener listener) {
		evtListeners.add(CategoryAddedListener.class, listener);
	}

	/**
	 * Удалить слушателя добавления категории.
	 * @param listener. Слушатель.
	 */
	public void removeCategoryAddedListener(CategoryAddedListener listener) {
		evtListeners.remove(CategoryAddedListener.class, listener);
	}


    /**
     * Уведомить все зарегистрированные слушатели о добавлении категории.
     * @param categoryAddedEvent. Событие добавления категории.
     */
	void fireCategoryAddedEvent(CategoryAddedEvent categoryAddedEvent) {
        // guaranteed to return a non-null array
        Object[] listeners = evtListeners.getListenerList();
        // notify those that are interested in this event
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i+=2) {
            if (listeners[i]==CategoryAddedListener.class) {
            	CategoryAddedListener listener = (CategoryAddedListener)listeners[i+1];
            	listener.categoryAdded(categoryAddedEvent);
            }
        }
    }





	// Alternatives.

	/**
	 * Добавить слушателя удаления альтернативы.
	 * @param listener. Слушатель.
	 */
	public void addAlternativeRemovedListener(AlternativeRemovedListener listener) {
		evtListeners.add(AlternativeRemovedListener.class, listener);
	}

	/**
	 * Удалить слушателя удаления альтернативы.
	 * @param listener. Слушатель.
	 */
	public void removeAlternativeRemovedListener(AlternativeRemovedListener listener) {
		evtListeners.remove(AlternativeRemovedListener.class, listener);
	}


    /**
     * Уведомить все зарегистрированные слушатели об удалении альтернативы.
     * @param alternativeRemovedEvent. Событие удаления альтернативы.
     */
	void fireAlternativeRemovedEvent(AlternativeRemovedEvent alternativeRemovedEvent) {
        // guaranteed to return a non-null array
        Object[] listeners = evtListeners.getListenerList();
        // notify those that are interested in this event
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i+=2) {
            if (listeners[i]==AlternativeRemovedListener.class) {
            	AlternativeRemovedListener listener = (AlternativeRemovedListener)listeners[i+1];
            	listener.alternativeRemoved(alternativeRemovedEvent);
            }
        }
    }


	// Categories.

	/**
	 * Добавить слушателя удаления категории.
	 * @param listener. Слушатель.
	 */
	public void addCategoryRemovedListener(CategoryRemovedListener listener) {
		evtListeners.add(CategoryRemovedListener.class, listener);
	}

	/**
	 * Удалить слушателя удаления категории.
	 * @param listener. Слушатель.
	 */
	public void removeCategoryRemovedListener(CategoryRemovedListener listener) {
		evtListeners.remove(CategoryRemovedListener.class, listener);
	}


    /**
     * Уведомить все зарегистрированные слушатели об удалении категории.
     * @param categoryRemovedEvent. Событие удаления категории.
     */
	void fireCategoryRemovedEvent(CategoryRemovedEvent categoryRemovedEvent) {
        // guaranteed to return a non-null array
        Object[] listeners = evtListeners.getListenerList();
        // notify those that are interested in this event
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i+=2) {
            if (listeners[i]==CategoryRemovedListener.class) {
            	CategoryRemovedListener listener = (CategoryRemovedListener)listeners[i+1];
            	listener.categoryRemoved(categoryRemovedEvent);
            }
        }
    }



	// Criteria.

	/**
	 * Добавить слушателя удаления критерия.
	 * @param listener. Слушатель.
	 */
	public void addCriterionRemovedListener(CriterionRemovedListener listener) {
		evtListeners.add(CriterionRemovedListener.class, listener);
	}

	/**
	 * Удалить слушателя удаления критерия.
	 * @param listener. Слушатель.
	 */
	public void removeCriterionRemovedListener(CriterionRemovedListener listener) {
		evtListeners.remove(CriterionRemovedListener.class, listener);
	}


    /**
     * Уведомить все зарегистрированные слушатели об удалении критерия.
     * @param criterionRemovedEvent. Событие удаления критерия.
     */
	void fireCriterionRemovedEvent(CriterionRemovedEvent criterionRemovedEvent) {
        // guaranteed to return a non-null array
        Object[] listeners = evtListeners.getListenerList();
        // notify those that are interested in this event
        int numListeners = listeners.length;
        for (int i = 0; i < numListeners; i+=2) {
            if (listeners[i]==CriterionRemovedListener.class) {
            	CriterionRemovedListener listener = (CriterionRemovedListener)listeners[i+1];
            	listener.criterionRemoved(criterionRemovedEvent);
            }
        }
    }


	/**
	 * Добавить слушателя изменения структурных событий модели.
	 * @param listener. Слушатель.
	 */
	public void addStructureChangedListener(StructureChangedListener listener) {
		// The same object is registered under four listener types, so it must implement
		// AlternativeAddedListener, CriterionAddedListener, AlternativeRemovedListener and
		// CriterionRemovedListener. EventListenerList.add throws IllegalArgumentException for a
		// type the listener does not implement, and any registrations already made in this method
		// stay in place. Category and method events are not covered by this registration.
		evtListeners.add(AlternativeAddedListener.class, listener);
		evtListeners.add(CriterionAddedListener.class, listener);
		evtListeners.add(AlternativeRemovedListener.class, listener);
		evtListeners.add(CriterionRemovedListener.class, listener);
	}

	/**
	 * Удалить слушателя изменения структурных событий модели.
	 * @param listener. Слушатель.
	 */
	public void removeStructureChangedListener(StructureChangedListener listener) {
		// Each remove drops only one registration per type, so a listener added twice through
		// addStructureChangedListener needs two calls here.
		evtListeners.remove(AlternativeAddedListener.class, listener);
		evtListeners.remove(CriterionAddedListener.class, listener);
		evtListeners.remove(AlternativeRemovedListener.class, listener);
		evtListeners.remove(CriterionRemovedListener.class, listener);
	}

	/****************module map***********************/
	public boolean mapAlternativeAddSelectedFeatures(int altId) {
		String[] params = {"id"};
		Object[] values = {altId};
        // These map-module calls pass alternative ids as int, while the rest of the model uses
        // long.
        HashMap<String, Object> rez = WebDSMConnector.sendRequest("map", "map_alternative_add_selected_features", params, values);
        // The response must hold a Boolean under "result". A missing value throws
        // NullPointerException when unboxed.
        return (Boolean)rez.get("result");
	}
	
	public HashMap<String, Object> mapAlternativeGetProperties(int altId) {
		String[] params = {"id"};
		Object[] values = {altId};
        HashMap<String, Object> rez = WebDSMConnector.sendRequest("map", "map_alternative_get_properties", params, values);
        return (HashMap) rez.get("props");
	}

	public ArrayList<Integer> mapAlternativesGetComparable() {
        String[] params = new String[0];
        Object[] values = new Object[0];
        HashMap<String, Object> rez = WebDSMConnector.sendRequest("map", "map_alternatives_get_comparable", params, values);
        return (ArrayList<Integer>) rez.get("comparable");
	}

	public boolean mapAlternativeDeleteFeatures(int altId, String layerId) {
		String[] params = {"id", "layer_id"};
		Object[] values = {altId, layerId};
        HashMap<String, Object> rez = WebDSMConnector.sendRequest("map", "map_alternative_delete_features", params, values);
        // As above, a missing "result" throws when unboxed.
        return (Boolean) rez.get("result");
	}
	

	//========= Helpers =========//

	/**
	 * Компаратор критериев по id.
	 */
	public class ComparatorCriteria implements Comparator<Criterion> {
		@Override
		public int compare(Criterion o1, Criterion o2) {
			// Ascending by id. compareTo is used, so no subtraction can overflow.
			return new Long(o1.getId()).compareTo(o2.getId());
		}
	}

	/**
	 * Компаратор альтернатив по id.
	 */
	public class ComparatorAlternatives implements Comparator<Alternative> {
		@Override
		public int compare(Alternative a1, Alternative a2) {
			return new Long(a1.getId()).compareTo(a2.getId());
		}
	}



}
