/*
 * Builds a pop-up menu of nested lists from SMenu items, where an item that holds its own Vector
 * of SMenu opens a further level. Each level is a ListView made by createMenuList and added as a
 * child of a horizontal LevelMenuLayout, which is the PopupWindow's content and is shown below an
 * anchor. Clicking an item with children adds a list for them, and clicking a leaf calls
 * OnMenuClickListener and closes the window. Each constructor runs initMenuView before
 * updateMenus, because updateMenus adds the top list to menuView.
 */
package com.zalbetro.trade.assistor.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;

import java.util.Vector;

public class LevelMenu {
	Context context;
	/**
	 * 菜单的View，由LevelMenuLayout 显示
	 */
	LevelMenuLayout menuView;
	/**
	 * 每一次点击MenuItem事件的回调接口
	 */
	OnMenuClickListener onMenuClickListener;
	/**
	 * 菜单的容器
	 */
	PopupWindow menuWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	/**
	 * 菜单项视图的资源文件id
	 */
	int listItemViewId = R.layout.menu_list_item_view;
	/**
	 * 布局参数，重复使用，只需创建一次
	 */
	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,1f);
	/**
	 * 父菜单Menu项的Index，用于二级菜单点击回调传参
	 */
	int parentIndex = 0;
	
	/**
	 * 菜单数据
	 */
	private Vector<SMenu> menus;
	
	/**
	 * 仅仅实例化Context，以便后面进一步进行初始化。
	 * @param context
	 */
	private LevelMenu(Context context) {
		this.context =context;
	}

	/**
	 * 初始化所有私有属性，并提供一个基本的Menu结构
	 * @param context Context
	 * @param menus 菜单数据 
	 */
	public LevelMenu(Context context , Vector<SMenu> menus) {
		this(context);
		this.menus = menus;
		initMenuView();
		updateMenus(menus);
	}

	/**
	 * 初始化所有私有属性，并提供一个基本的Menu结构
	 * @param context Context
	 * @param titles 菜单数据，仅仅包含title
	 */
	public LevelMenu(Context context , String[] titles) {
		this(context);
		menus = createMenus(titles);
		initMenuView();
		updateMenus(titles);
	}
	
	/**
	 * 生成一个菜单列表视图
	 * @param menus 菜单项的数据，被封装成SMenu 对象
	 */
	final View createMenuList(final Vector<SMenu> menus) {
	    // The menus parameter hides the field of the same name, and the listener below uses the
	    // parameter, so each level handles clicks on its own items.
	    LinearLayout ll = (LinearLayout) View.inflate(context, R.layout.menu_list_view, null);
        final ListView lv = (ListView) ll.findViewById(R.id.listview);
		lv.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
		lv.setAdapter(new MenuAdapter(menus));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// parent is this ListView; passing it to showSecondMenus lets the layout replace the
			// deepest level when the click came from the level just before it, instead of stacking
			// another one.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// parentIndex changes only when a submenu opens, so a leaf in a deeper list reports
				// the index of the last opened parent; a leaf in the top list reports -1.
				if(menus.get(position).hasSecondMenus()){
					//存储父菜单的Index，用于菜单点击回调时，给Listener传参
					parentIndex = position;
					//显示二级菜单
					menuView.showSecondMenus(parent,createMenuList(menus.get(position).getSecondMenus()),layoutParams);
				}else if(onMenuClickListener!=null){
					//执行菜单点击处理接口
					onMenuClickListener.onMenuClick(menus == LevelMenu.this.menus ? -1 : parentIndex,view, position);
				}
				((MenuAdapter)parent.getAdapter()).setFatherPosition(position);
				((ListView)parent).invalidateViews();
				// The clicked row is marked highlighted first. The window then closes on a leaf
				// click; a click that opened a second level keeps it open for the next pick.
				if (!menus.get(position).hasSecondMenus()) {
					menuWindow.dismiss();
				}
			}
		});
		// Returns the inflated root rather than the ListView, because showSecondMenus looks for
		// R.id.listview inside each child to find which level a click came from.
		return ll;
	}

   /**
    * 使用String创建菜单数据
    * @param titles 菜单目录
    */
   private Vector<SMenu> createMenus(String[] titles) {
		Vector<SMenu> menu = new Vector<SMenu>();
		for (String string : titles) {
			// Each item has no icon and no second level, so a menu built from titles has only one
			// level.
			menu.add(new SMenu(string, null));
		}
		return menu;
	}
	
	private void initMenuView() {
		menuView = new LevelMenuLayout(context);
		menuView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		menuView.setOrientation(LinearLayout.HORIZONTAL);
		menuView.setBackgroundColor(context.getResources().getColor(R.color.pop_menu_bg));
		menuWindow.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
		menuWindow.setOutsideTouchable(true);
		menuWindow.setAnimationStyle(R.style.MenuAnim);
		// Focusable and outside-touchable let a tap outside the window or the back key close the
		// menu.
		menuWindow.setFocusable(true);
	}

	/**
	 * 获取onMenuClickListener
	 */
	public OnMenuClickListener getOnMenuClickListener() {
		return onMenuClickListener;
	}
	
	public View getView() {
		return menuView;
	}

	/**
	 * 重新设置MenuItem视图的资源文件Id
	 * @param resourceId
	 */
	public void setMenuItemResource(int resourceId) {
		// Affects only rows inflated later, since MenuAdapter.getView reads this id only when it
		// has no recycled view; the layout must contain a TextView with id menuitem_tips.
		this.listItemViewId = resourceId;
	}
	
	/**
	 * 设置OnMenuClickListener,在菜单每次点击时候的回调。
	 * @param onMenuClickListener
	 */
	public void setOnMenuClickListener(
			OnMenuClickListener onMenuClickListener) {
		this.onMenuClickListener = onMenuClickListener;
	}
	
	/**
	 * 设置菜单的分隔线的可见性
	 * @param enable
	 */
	public void setVerticalDividerEnable(boolean enable) {
		// Changes only the levels present at the time of the call; lists added later keep the
		// divider state from their own layout.
		menuView.setDividerEnable(enable);
	}
	
	/**
	 * 弹出菜单窗口，自适应内容大小
	 * @param anchor
	 */
	public void toggleMenuFor(View anchor) {
		// Places the window below the anchor, 2 px lower. Every call shows it, and it closes on a
		// leaf click or through the window's own handling of outside taps and the back key.
		menuWindow.showAsDropDown(anchor,0,2);
	}
	
	/**
	 * 使用Vector<SMenu> 更新菜单
	 * @param menuDatas
	 */
	public void updateMenus(Vector<SMenu> menuDatas) {
		this.menus =menuDatas;
		// Removing all views drops any deeper levels that are open, so the menu restarts at the
		// new top list.
		this.menuView.removeAllViews();
		this.menuView.addView(createMenuList(this.menus) ,layoutParams);
		menuWindow.setContentView(menuView);
	}

	/**
	 * 使用String[] 创建的数据更新菜单项
	 * @param titles
	 */
	public void updateMenus(String[] titles) {
		menus = createMenus(titles);
		this.menuView.removeAllViews();
		this.menuView.addView(createMenuList(this.menus) ,layoutParams);
		menuWindow.setContentView(menuView);
	}
	
  class MenuAdapter extends BaseAdapter {
	  Vector<SMenu> menus;
	  /**
	   * Starts at 0, so the first row shows the clicked colour before anything is clicked.
	   */
	  int factherPosition =0; 
	  
	  public MenuAdapter(Vector menus) {
		  if (menus== null) {
			  // A null list is rejected here, before the ListView can call getCount on it.
			  throw new NullPointerException("MenuAdapter构造函数的参数不能为空。");
		  }
		this.menus = menus;
	}
		@Override
		public int getCount() {
			return menus.size();
		}

		@Override
		public Object getItem(int position) {
			return menus.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder =null;
			if (convertView==null) {
				holder = new ViewHolder();
				// Inflation happens only for a new row; a recycled row reuses the holder stored in
				// its tag and skips the lookup.
				convertView = LayoutInflater.from(context).inflate(listItemViewId, null);
				holder.initWith(convertView);
				convertView.setTag(holder);
			}else{
				holder = ((ViewHolder) convertView.getTag());
			}
			SMenu smenu = menus.get(position);
			if (smenu !=null) {
				holder.getTitle().setText(smenu.getTitle());
				Drawable arrow =null;
				if (smenu.hasSecondMenus()) {
					arrow = context.getResources().getDrawable(R.drawable.arrow_down);
				}
				// The icon goes on the left and the down arrow on the right for items with
				// children; null drawables clear either side on a recycled row.
				holder.getTitle().setCompoundDrawablesWithIntrinsicBounds(
						smenu.getIcon(),null,arrow,null);
				
				if (this.factherPosition ==position) {
					holder.getTitle().setTextColor(context.getResources().getColor(R.color.pop_menu_clicked_title_color));
				}else{
					holder.getTitle().setTextColor(context.getResources().getColor(R.color.pop_menu_title_color));
				}
			}
			return convertView;
		}

		public void setFatherPosition(int position) {
			factherPosition = position;
		}
		
		class ViewHolder{
			TextView title;

			public TextView getTitle() {
				return title;
			}

			public void initWith(View view) {
				this.title  = (TextView) view.findViewById(R.id.menuitem_tips);
			}

			public void setTitle(TextView title) {
				this.title = title;
			}
		}
		
	}

	/**
	 * MenuItem 被点击时的回调
	 */
	public interface OnMenuClickListener{
		/**
		 * 点击时,从0开始的。
		 * @param parentPosition 父菜单项的位置；顶层菜单项为 -1
		 * @param position
		 */
		void onMenuClick(int parentPosition,View view,int position);
	}

	/**
	 * LevelMenu 中菜单项的数据模型，描述了
	 * 1.标题;
	 * 2.图标;
	 * 3.二级菜单
	 */
	public static class SMenu {
		private String title;
		private Drawable icon;
		private Vector<SMenu> menus;
		
		/**
		 * 创建一个Menu对象
		 * @param title 菜单的标题
		 * @param icon 菜单的图标
		 */
		public SMenu(String title,Drawable icon) {
			this.title = title;
			this.icon = icon;
		}
		
		public Drawable getIcon() {
			return icon;
		}
		
		public Vector<SMenu> getSecondMenus(){
			return menus;
		}
		
		public String getTitle() {
			return title;
		}
		
		public boolean hasSecondMenus() {
			// Only null counts as no children: an empty Vector set through setSecondMenus still
			// makes the item open an empty list instead of reporting a click.
			return menus!=null;
		}
		
		public void setIcon(Drawable icon) {
			this.icon = icon;
		}
		
		public void setSecondMenus(Vector<SMenu> menus) {
			this.menus = menus;
		}
		
		public void setTitle(String title) {
			this.title = title;
		}
	}
}
