/*
 * Reads a list of sogo entries from a bundled raw XML resource with a pull parser; each sogo
 * element becomes one entity, and its logo, name and marker come from the text of its child
 * elements. getSogoConfig always closes the stream and returns null if opening or parsing throws,
 * so callers must handle a null list.
 */
package com.wellebex.hosnavi.v1.config;

import android.content.Context;
import android.util.Xml;

import com.wellebex.R;
import com.wellebex.hosnavi.v1.entity.config.SogoItemConfigEntity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Sogo配置信息
 */
public class HosSogoConfig {

	/** 获取配置信息 **/
	public static List<SogoItemConfigEntity> getSogoConfig(Context context){
		List<SogoItemConfigEntity> configResult = null;
		InputStream xml = null;
		try {
			xml = context.getResources().openRawResource(R.raw.wellebex_hosnavi_sogo_config);
		    // configResult is assigned only if parsing finishes, so any exception leaves it null
		    // rather than a partial list.
		    configResult = parserConfigInfos(xml);
		} catch (Exception e) {
		} finally {
			if (xml != null) {
				try {
					// Errors from close are ignored so they cannot replace the parsed result.
					xml.close();
				} catch (Exception e) {
				}
			}
		}
		return configResult;
	}

	/** 解析 **/
	private static List<SogoItemConfigEntity> parserConfigInfos(InputStream xml) throws Exception{
		
		List<SogoItemConfigEntity> sogoConfigs = null;
		SogoItemConfigEntity sogoConfig = null;
		
		// 获得pull解析器对象
		XmlPullParser pullParser = Xml.newPullParser();
		// 指定解析的文件和编码格式
		pullParser.setInput(xml, "UTF-8");
		
		int eventType = pullParser.getEventType(); // 获得事件类型
		
		while (eventType != XmlPullParser.END_DOCUMENT) { // 直到文档的结尾处才停止解析
			
			switch (eventType) {
			
			case XmlPullParser.START_DOCUMENT: // 判断当前事件是否是文档开始事件
				// START_DOCUMENT is the first event, so the list exists before any end tag adds to
				// it.
				sogoConfigs = new ArrayList<SogoItemConfigEntity>(); // 初始化sogoConfigs集合
				break;
				
			case XmlPullParser.START_TAG: // 判断当前事件是否是标签元素开始事件
				String name = pullParser.getName(); // 获取解析器当前指向元素的名称
				if ("sogo".equals(name)) { // 判断解析器当前指向的元素名称是否是sogo
					sogoConfig = new SogoItemConfigEntity();
				}
				// Child elements must sit inside a sogo element, since sogoConfig is only created
				// at a sogo start tag.
				if ("sogoLogo".equals(name)) { // 判断解析器当前指向的元素名称是否是sogoLogo
					// nextText reads the text and leaves the parser on this element's end tag, so
					// the next() call below moves past it.
					sogoConfig.setSogoLogo(pullParser.nextText()); // 获取解析器当前指向元素中的文本内容
				}
				if ("sogoName".equals(name)) { // 判断解析器当前指向的元素名称是否是sogoName
					sogoConfig.setSogoName(pullParser.nextText()); // 获取解析器当前指向元素中的文本内容
				}
				if ("sogoMarker".equals(name)) { // 判断解析器当前指向的元素名称是否是sogoMarker
					sogoConfig.setSogoMarker(pullParser.nextText()); // 获取解析器当前指向元素中的文本内容
				}
				break;
				
			case XmlPullParser.END_TAG: // 判断当前事件是否是标签元素结束事件
				if ("sogo".equals(pullParser.getName())) { // 判断解析器当前指向的元素名称是否是sogo
					// The entity is added at its end tag, and a fresh one is created at the next
					// sogo start, so entries do not share fields.
					sogoConfigs.add(sogoConfig); // 将创建的sogoConfig对象添加到sogoConfigs集合中
				}
				break;
				
			}
			eventType = pullParser.next();// 获得下一个事件类型
		}
		return sogoConfigs;
	}

}
