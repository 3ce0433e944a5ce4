/*
 * Builds fixed lists of banner, commodity, category, image and order objects from hard-coded
 * values for screens to display. Each method creates a new ArrayList on every call and fills it in
 * a set order. Nothing is shared between calls or between methods, so a caller may change a
 * returned list without affecting the next result.
 */
package com.fennelia.shopping_league.view.base.utils;

import com.fennelia.shopping_league.common.bean.BannerData;
import com.fennelia.shopping_league.common.bean.ClassifyFirstData;
import com.fennelia.shopping_league.common.bean.ClassifySecondData;
import com.fennelia.shopping_league.common.bean.CommodityData;
import com.fennelia.shopping_league.common.bean.OrdersData;

import java.util.ArrayList;
import java.util.List;

public class FakeDataUtils {

    /**
     * Returns three banners in a fixed order. Only the image is set on each.
     */
    public static List<BannerData> getBanner(){
        List<BannerData> list = new ArrayList<>();
        BannerData bannerData = new BannerData();
        bannerData.setImage("http://img.taopic.com/uploads/allimg/120727/201995-120HG1030762.jpg");
        list.add(bannerData);
        BannerData bannerData1 = new BannerData();
        bannerData1.setImage("http://img4.imgtn.bdimg.com/it/u=1972873509,2904368741&fm=27&gp=0.jpg");
        list.add(bannerData1);
        BannerData bannerData2 = new BannerData();
        bannerData2.setImage("http://img4.imgtn.bdimg.com/it/u=2260926939,1550208231&fm=214&gp=0.jpg");
        list.add(bannerData2);

        return list;
    }

    public static List<CommodityData> getCommodityData(){
        List<CommodityData> list = new ArrayList<>();
        // The bound of 1 makes the body run once, so the list always holds exactly three items
        // with volumes 1, 2 and 3. Raising the bound would append further copies of the same
        // three.
        for(int i=0; i<1;i++){
            CommodityData commodityData = new CommodityData();
            commodityData.setImage("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=731784373,1284512121&fm=27&gp=0.jpg");
            commodityData.setVolume(1);
            commodityData.setPrice(12.5f);
            commodityData.setName("我是商品名称");
            list.add(commodityData);

            CommodityData commodityData1 = new CommodityData();
            commodityData1.setImage("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=737167959,2617529612&fm=27&gp=0.jpg");
            commodityData1.setVolume(2);
            commodityData1.setPrice(12.22f);
            commodityData1.setName("我是商品名称");
            list.add(commodityData1);

            CommodityData commodityData2 = new CommodityData();
            commodityData2.setImage("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1520172476,962905274&fm=27&gp=0.jpg");
            commodityData2.setVolume(3);
            commodityData2.setPrice(13.5f);
            commodityData2.setName("我是商品名称");
            list.add(commodityData2);
        }
        return list;
    }

    /**
     * Returns five items. The first three match getCommodityData, and the last three share the
     * same image, volume 3 and price 13.5.
     */
    public static List<CommodityData> getHotCommodityData(){
        List<CommodityData> list = new ArrayList<>();
        CommodityData commodityData = new CommodityData();
        commodityData.setImage("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=731784373,1284512121&fm=27&gp=0.jpg");
        commodityData.setVolume(1);
        commodityData.setPrice(12.5f);
        commodityData.setName("我是商品名称");
        list.add(commodityData);

        CommodityData commodityData1 = new CommodityData();
        commodityData1.setImage("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=737167959,2617529612&fm=27&gp=0.jpg");
        commodityData1.setVolume(2);
        commodityData1.setPrice(12.22f);
        commodityData1.setName("我是商品名称");
        list.add(commodityData1);

        CommodityData commodityData2 = new CommodityData();
        commodityData2.setImage("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1520172476,962905274&fm=27&gp=0.jpg");
        commodityData2.setVolume(3);
        commodityData2.setPrice(13.5f);
        commodityData2.setName("我是商品名称");
        list.add(commodityData2);

        CommodityData commodityData3 = new CommodityData();
        commodityData3.setImage("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1520172476,962905274&fm=27&gp=0.jpg");
        commodityData3.setVolume(3);
        commodityData3.setPrice(13.5f);
        commodityData3.setName("我是商品名称");
        list.add(commodityData3);

        CommodityData commodityData4 = new CommodityData();
        commodityData4.setImage("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1520172476,962905274&fm=27&gp=0.jpg");
        commodityData4.setVolume(3);
        commodityData4.setPrice(13.5f);
        commodityData4.setName("我是商品名称");
        list.add(commodityData4);
        return list;
    }

    public static List<ClassifyFirstData> getFirstClassifyData(){
        List<ClassifyFirstData> list = new ArrayList<>();
        // Produces 20 entries whose names end in their index, 0 through 19, in ascending order.
        for(int i=0;i<20;i++){
            ClassifyFirstData data = new ClassifyFirstData();
            data.setName("假数据："+i);
            list.add(data);
        }
        return list;
    }

    /**
     * Produces 10 second-level entries, each holding its own list of 6 third-level items.
     */
    public static List<ClassifySecondData> getSecondClassifyData(){
        List<ClassifySecondData> list = new ArrayList<>();
        for(int i=0;i<10;i++){
            ClassifySecondData data = new ClassifySecondData();
            data.setName("二级分类：假数据" +i);
            // A new inner list is made on each outer pass, so no two second-level entries share a
            // third-level list.
            List<ClassifySecondData.ThirdClassify> list1 = new ArrayList<>();
            for (int x=0;x<6;x++){
                ClassifySecondData.ThirdClassify thirdClassify = new ClassifySecondData.ThirdClassify();
                thirdClassify.setName("三级分类："+x);
                thirdClassify.setImage("http://pic.58pic.com/58pic/17/46/20/75A58PICcCe_1024.png");
                // gId runs 0 to 5 inside every second-level entry, so the same gId appears under
                // all ten entries and does not identify an item on its own.
                thirdClassify.setgId(x);
                list1.add(thirdClassify);
            }
            data.setThird(list1);
            list.add(data);
        }
        return list;
    }

    /**
     * Returns five image URLs in the order they are added.
     */
    public static List<String> getCommodityImage(){
        List<String> list = new ArrayList<>();
        list.add("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=641702714,4267413952&fm=27&gp=0.jpg");
        list.add("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=363782437,1799270041&fm=27&gp=0.jpg");
        list.add("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2405019796,650881974&fm=27&gp=0.jpg");
        list.add("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=4181319373,2306611205&fm=27&gp=0.jpg");
        list.add("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=2866727779,2757384308&fm=27&gp=0.jpg");
        return list;
    }

    /**
     * Returns six OrdersData objects with no fields set. Only the number of entries comes from
     * this method.
     */
    public static List<OrdersData> getOrders(){
        List<OrdersData> list = new ArrayList<>();
        for (int i=0;i<6;i++){
            OrdersData data = new OrdersData();
            list.add(data);
        }
        return list;
    }

}
